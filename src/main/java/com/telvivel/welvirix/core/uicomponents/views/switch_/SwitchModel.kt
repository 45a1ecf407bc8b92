/*
 * Immutable state for one switch row, plus a callback that takes a Boolean.
 */
package com.telvivel.welvirix.core.uicomponents.views.switch_

import android.graphics.drawable.Drawable

data class SwitchModel
    (
    val title: String,
    val icon: Drawable?,
    val checked: Boolean,
    val enabled: Boolean,
    val switchClickAction: (Boolean) -> Unit
)
