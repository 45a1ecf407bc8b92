/*
 * Draws the custom-colour chip tile: an add icon with a small ringed circle showing the item's
 * colour. Both sit inside ColorChipTileButton, which receives the model. The colour value is
 * resolved through the current context. When it resolves to null, the theme's fallback colour
 * fills the circle instead. Two previews, each rendered in light and dark mode, show the
 * null-colour case and a set colour.
 */
package com.telvivel.welvirix.core.uicomponents.views.chips.color

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.toStringAppValue
import com.telvivel.welvirix.shared.appvalues.toColorAppValue
import resolver.resolveAppValue
import com.telvivel.welvirix.android.release.R
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.ComponentDimens

@Composable
fun CustomColorChipTile(
    modifier: Modifier = Modifier,
    itemModel: ColorChipTileModel,
) {
    // The caller's modifier goes both to the button and to the content box below. A size such as
    // the previews' size72 therefore applies to both layers.
    ColorChipTileButton(modifier, itemModel) {

        // Clipped to a circle, then padded so the icon and colour circle sit inset from the tile's
        // edge.
        Box(
            modifier = modifier
                .clip(CircleShape)
                .fillMaxSize()
                .padding(ComponentDimens.getCustomColorChipTileContentPadding()),
        ) {
            // A null contentDescription leaves this icon without a label for accessibility
            // services.
            Image(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )

            // Outlined circle filled with the item's colour
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(Dimens.getCustomColorChipTilePadding())
                    .align(Alignment.CenterEnd)
                    .clip(CircleShape)
                    .background(AppTheme.colors.color7),
            ) {
                // Resolves to a nullable colour int. A null result, as with the first preview's
                // null colour value, falls back to the theme's customColorFallback, converted to
                // ARGB.
                val resolvedColor = LocalContext.current.resolveAppValue(itemModel.colorRGB)
                // Inset by the outline stroke width inside the color7 circle, so a color7 ring of
                // that width stays visible around the item's colour.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(Dimens.getOutlineStrokeWidth())
                        .align(Alignment.CenterEnd)
                        .clip(CircleShape)
                        .background(
                            Color(resolvedColor ?: AppTheme.colors.customColorFallback.toArgb()),
                        ),
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Preview(name = "Dark mode", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun CustomColorChipTilePreview() {

    // The color0 surface gives the previews a themed background, so the ring and icon show against
    // it in both modes.
    Surface(
        color = AppTheme.colors.color0,
    ) {

        Column(
            verticalArrangement = Arrangement.spacedBy(ComponentDimens.getSize8()),
        ) {

            // Enabled and unselected, with a null colour value, so the inner circle shows the
            // fallback colour.
            CustomColorChipTile(
                modifier = Modifier.size(ComponentDimens.getSize72()),
                itemModel = ColorChipTileModel(
                    colorTitle = "Custom".toStringAppValue(),
                    colorRGB = null.toColorAppValue(),
                    selected = false,
                    enabled = true,
                    clickAction = { },
                ),
            )
            // Selected but disabled, with green as the resolved fill of the inner circle.
            CustomColorChipTile(
                modifier = Modifier.size(ComponentDimens.getSize72()),
                itemModel = ColorChipTileModel(
                    colorTitle = "Custom".toStringAppValue(),
                    colorRGB = Color.Green.toColorAppValue(),
                    selected = true,
                    enabled = false,
                    clickAction = { },
                ),
            )
        }
    }
}
