/*
 * Draws a color chip as two nested circles inside ColorChipTileButton: an outer ring whose border
 * color follows the item's enabled flag, and an inner swatch filled with the item's resolved
 * color. The ring is filled with the theme's chip background, and the swatch is inset by the same
 * width as the ring's stroke. The preview renders all four selected/enabled combinations in light
 * and dark mode.
 */
package com.telvivel.welvirix.core.uicomponents.views.chips.color

import android.content.res.Configuration
import android.graphics.Color as AndroidColor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.ComponentDimens

import resolver.resolveAppValue


/**
 * A single color chip tile: a circular swatch of the item's color inside a bordered circle.
 *
 * The chip can be in the following states:
 * 1. Selected or not
 * 2. Enabled or not
 * The swatch falls back to the chip background color when the item color cannot be resolved.
 *
 * @param modifier the modifier for the tile
 * @param itemModel the view model for the chip item
 */
@Composable
fun ColorChipTile(modifier: Modifier = Modifier, itemModel: ColorChipTileModel) {
    // The context is read during composition because resolveAppValue needs it to turn the model's
    // color value into an ARGB int.
    val context = LocalContext.current

    // The model goes to the button as well, but this function itself reads only enabled and
    // colorRGB from it.
    ColorChipTileButton(
        modifier = modifier, itemModel = itemModel
    ) {
        // Padding by the tile margin comes before the clip, so the ring is inset from the button
        // edge and both the border and background are drawn within the circle.
        Box(
            modifier = Modifier
                .padding(ComponentDimens.getTileMargin())
                .fillMaxSize()
                .clip(CircleShape)
                .border(
                    border = BorderStroke(
                        ComponentDimens.getTileInset(),
                        borderColor(itemModel.enabled)
                    ),
                    shape = CircleShape
                )
                .background(color = AppTheme.colorScheme.chipBackground)
        ) {
            // Padding by the tile inset matches the outer border width, so the swatch fills
            // exactly the area inside the stroke. When resolveAppValue returns null, the swatch is
            // painted in chipBackground, the same as the ring's fill, so only the bordered ring
            // shows.
            Box(
                modifier = Modifier
                    .padding(ComponentDimens.getTileInset())
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(
                        color = Color(
                            resolveAppValue(context, itemModel.colorRGB)
                                ?: AppTheme.colorScheme.chipBackground.toArgb()
                        )
                    )
            )
        }
    }
}

/**
 * Composable because it reads AppTheme.colorScheme.
 */
@Composable
private fun borderColor(isEnabled: Boolean): Color = if (isEnabled) {
    AppTheme.colorScheme.chipBorderActive
} else {
    AppTheme.colorScheme.chipBorderInactive
}

/**
 * The two annotations render the same content once in the default mode and once with
 * UI_MODE_NIGHT_YES.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, name = "Dark mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ColorChipPreview() {
    // The Surface puts the chips against the theme's background color in each mode.
    Surface(
        color = AppTheme.colorScheme.background,
    ) {
        // The content spacing serves as both the outer padding and the gap between the stacked
        // chips.
        Column(
            modifier = Modifier.padding(ComponentDimens.getContentSpacing()),
            verticalArrangement = Arrangement.spacedBy(ComponentDimens.getContentSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ColorChipTile(
                itemModel = ColorChipTileModel(
                    selected = false,
                    enabled = true,
                    colorRGB = ColorAppValuePlain(
                        AndroidColor.parseColor(
                            "#5DC6FF"
                        )
                    ),
                    colorTitle = StringAppValuePlain("Bright Blue")
                ),
            )
            // Same color with enabled set to false, so only the border switches to
            // chipBorderInactive.
            ColorChipTile(
                itemModel = ColorChipTileModel(
                    selected = false,
                    enabled = false,
                    colorRGB = ColorAppValuePlain(
                        AndroidColor.parseColor(
                            "#5DC6FF"
                        )
                    ),
                    colorTitle = StringAppValuePlain("Bright Blue")
                ),
            )
            // This function draws nothing different for a selected item, so any difference in the
            // selected cases comes from the button.
            ColorChipTile(
                itemModel = ColorChipTileModel(
                    selected = true,
                    enabled = true,
                    colorRGB = ColorAppValuePlain(
                        AndroidColor.parseColor(
                            "#375DE6"
                        )
                    ),
                    colorTitle = StringAppValuePlain("Medium Blue")
                ),
            )
            ColorChipTile(
                itemModel = ColorChipTileModel(
                    selected = true,
                    enabled = false,
                    colorRGB = ColorAppValuePlain(
                        AndroidColor.parseColor(
                            "#375DE6"
                        )
                    ),
                    colorTitle = StringAppValuePlain("Medium Blue")
                ),
            )

        }
    }
}
