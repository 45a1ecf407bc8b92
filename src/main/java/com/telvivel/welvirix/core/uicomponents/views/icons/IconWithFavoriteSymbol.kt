/*
 * Draws a square icon with a smaller circular badge in its bottom-end corner, and the badge holds
 * a fixed favorite symbol. The main icon is a DrawableAppValue resolved against the current
 * context. The symbol always comes from the same resource. Each image is tinted with its own color
 * parameter, and both default to the theme's default icon color.
 */
package com.telvivel.welvirix.core.uicomponents.views.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.telvivel.welvirix.android.release.R
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.ComponentDimens

// Draws the icon and overlays a circular badge holding the favorite symbol.
@Composable
fun IconWithFavoriteSymbol(
    modifier: Modifier = Modifier,
    icon: DrawableAppValue?,
    iconColor: Color = AppTheme.colors.iconDefault,
    favoriteColor: Color = AppTheme.colors.iconDefault,
) {
    // requiredSize keeps the frame at this size whatever the parent's constraints are, so the
    // badge's corner position is always measured against the same square.
    Box(
        modifier = modifier.requiredSize(Dimens.getIconOnDefaultIconFrameSize()),
        contentAlignment = Alignment.Center,
    ) {
        // extract runs on every recomposition with the current context. A null icon gives a null
        // drawable here.
        val drawable = icon?.extract(LocalContext.current)
        // ColorFilter.tint replaces the drawable's own colors with iconColor. A null
        // contentDescription leaves the image out of accessibility output.
        Image(
            painter = rememberDrawablePainter(drawable),
            contentDescription = null,
            modifier = Modifier.requiredSize(Dimens.getIconOnDefaultIconFrameSize()),
            colorFilter = ColorFilter.tint(iconColor),
        )
        // clip comes before background so the fill is circular. If the order were swapped, a
        // square fill would be drawn. The badge uses size rather than requiredSize, so it can
        // shrink under tight constraints.
        Box(
            modifier = Modifier
                .size(Dimens.getIconOnDefaultIconSize())
                .clip(CircleShape)
                .background(AppTheme.colors.favoriteBackground)
                .align(Alignment.BottomEnd),
            contentAlignment = Alignment.Center,
        ) {
            // This align overrides the badge's centered content alignment, so a symbol smaller
            // than the badge sits in its bottom-end corner.
            Image(
                painter = painterResource(R.drawable.favorite_symbol),
                contentDescription = null,
                modifier = Modifier.size(ComponentDimens.getFavoriteSymbolSize()).align(Alignment.BottomEnd),
                colorFilter = ColorFilter.tint(favoriteColor),
            )
        }
    }
}
