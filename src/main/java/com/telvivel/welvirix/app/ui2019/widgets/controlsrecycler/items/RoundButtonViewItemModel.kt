/*
 * Carries the id, icon, caption and click action for a round button row.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import android.graphics.drawable.Drawable

data class RoundButtonViewItemModel(
    val id: Int,
    val icon: Drawable?,
    val subText: String?,
    val onClick: () -> Unit
)
