/*
 * Holds a button's id, its enabled flag and an optional click handler.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import android.view.View

data class ButtonModel(
    val id: String,
    val enabled: Boolean,
    val clickAction: ((View) -> Unit)?
)
