package com.telvivel.welvirix.core.uicomponents.views.tiles.programtile

import androidx.compose.ui.graphics.toArgb
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.uicomponents.utils.lightAppColors
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

/**
 * Sample values for the program tile previews.
 */
object PreviewDataProvider {
    val lightStringAppValue: StringAppValue = StringAppValuePlain("Cotton 40°")
    val lightDrawableAppValue: DrawableAppValue = DrawableAppValueRes(R.drawable.preview_program_icon)
    val lightColorAppValue: ColorAppValue = ColorAppValuePlain(lightAppColors().accent.toArgb())

    /** A tile model from the given values; programId only names the sample, clicks do nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun getProgramTileModel(
        title: StringAppValue,
        description: StringAppValue? = null,
        startIcon: DrawableAppValue? = null,
        endIcon: DrawableAppValue? = null,
        enabled: Boolean = true,
        programId: String = "",
        isFavorite: Boolean = false,
        accessibilityText: StringAppValue? = null,
        accessibilityClickActionText: StringAppValue? = null,
        accentColor: ColorAppValue? = null,
    ): ProgramTileModel = ProgramTileModel(
        title = title,
        description = description,
        startIcon = startIcon,
        endIcon = endIcon,
        enabled = enabled,
        accentColor = accentColor,
        accessibilityText = accessibilityText,
        accessibilityClickActionText = accessibilityClickActionText,
        isFavorite = isFavorite,
        clickAction = {},
    )
}
