/*
 * Describes one program tile: its title and optional description, icons, accent colour,
 * accessibility labels, enabled and favourite flags, and the click callback.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles.programtile

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Only title, enabled and clickAction lack defaults, so every tile must supply them.
 */
data class ProgramTileModel(
    val title: StringAppValue,
    val description: StringAppValue? = null,
    val startIcon: DrawableAppValue? = null,
    val endIcon: DrawableAppValue? = null,
    val enabled: Boolean,
    val accentColor: ColorAppValue? = null,
    val accessibilityText: StringAppValue? = null,
    val accessibilityClickActionText: StringAppValue? = null,
    val isFavorite: Boolean = false,
    val clickAction: () -> Unit
)
