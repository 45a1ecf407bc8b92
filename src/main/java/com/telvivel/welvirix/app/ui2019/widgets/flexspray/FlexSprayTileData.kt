/*
 * Holds one tile's display state, plus the action to run on tap; the action does nothing by
 * default.
 */
package com.telvivel.welvirix.app.ui2019.widgets.flexspray

import android.graphics.drawable.Drawable
import android.view.View

data class FlexSprayTileData(
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val text: String?,
    val icon: Drawable?,
    val clickAction: (View) -> Unit = {}
)
