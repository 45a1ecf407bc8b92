/*
 * Supplies sample inputs for the program tile's design-time preview: one plain string, one
 * drawable and one colour. getProgramTileModel passes its arguments by name into a
 * ProgramTileModel and gives it an empty click action, so tapping the previewed tile does nothing.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles.programtile

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueHex
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

/**
 * Sample values for the tile's design-time preview; the app itself never shows them.
 */
internal object PreviewDataProvider {
    val lightStringAppValue: StringAppValue = StringAppValuePlain("Program")
    /**
     * A drawable from the Android platform's own resources, so the preview needs no app resource.
     */
    val lightDrawableAppValue: DrawableAppValue = DrawableAppValueRes(android.R.drawable.star_on)
    /**
     * A colour given as a hex string rather than as a resource.
     */
    val lightColorAppValue: ColorAppValue = ColorAppValueHex("#2E7D32")

    // The id names the previewed program; the model has no field for it.
    @Suppress("UNUSED_PARAMETER")
    fun getProgramTileModel(
        title: StringAppValue,
        description: StringAppValue?,
        startIcon: DrawableAppValue?,
        endIcon: DrawableAppValue?,
        enabled: Boolean,
        programId: String,
        isFavorite: Boolean,
        accessibilityText: StringAppValue?,
        accessibilityClickActionText: StringAppValue?,
        accentColor: ColorAppValue?,
    ) = ProgramTileModel(
        title = title,
        description = description,
        startIcon = startIcon,
        endIcon = endIcon,
        enabled = enabled,
        accentColor = accentColor,
        accessibilityText = accessibilityText,
        accessibilityClickActionText = accessibilityClickActionText,
        isFavorite = isFavorite,
        clickAction = {}
    )
}
