/*
 * Immutable value for one chip tile: optional label, key and drawable, an enabled flag that
 * defaults to true, and an icon tint color resource.
 */
package com.telvivel.welvirix.app.widgets.chipcontrol

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import com.telvivel.welvirix.android.release.R

data class ChipTileData(
    val text: CharSequence?,
    val key: String? = null,
    val drawable: Drawable? = null,
    val enabled: Boolean = true,
    @ColorRes val iconTintSelector: Int = R.color.chip_tint_selector
)
