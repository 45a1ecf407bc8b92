/*
 * Draws a narrow vertical stripe in a tile's accent color. The color value is resolved against the
 * current context and wrapped into a Compose color, with the theme's neutral color used when it
 * cannot be resolved.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue

@Composable
fun TileAccentColor(
    modifier: Modifier = Modifier,
    accentColor: ColorAppValue,
) {
    // The stripe has a fixed width of 7 dp, and fillMaxHeight makes it span the full height its
    // parent allows.
    Box(
        modifier = modifier
            .width(7.dp)
            .fillMaxHeight()
            .background(
                accentColor
                    .extract(LocalContext.current)
                    ?.let { color ->
                        Color(color)
                    }
                    ?: AppTheme.colors.neutral
            )
    )
}
