/*
 * Renders an optional tile icon at the default icon size, tinted with the theme's secondary text
 * color. When no icon is given, it renders nothing.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import resolver.StringResolver
import app.theme.Dimens

@Composable
fun TileIcon(
    modifier: Modifier,
    icon: DrawableAppValue?
) {
    // Returning early emits no element, so a missing icon takes no space in the layout.
    if (icon == null) {
        return
    }
    // The null content description marks the icon as decorative.
    Icon(
        modifier = modifier
            .size(Dimens.getDefaultIconSize()),
        painter = rememberDrawablePainter(
            drawable =
            StringResolver.resolve(LocalContext.current, icon)
        ),
        contentDescription = null,
        tint = AppTheme.colors.textSecondary
    )
}
