/*
 * Shows a tile's description as one line of body text in the theme's secondary text color.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import resolver.StringResolver

@Composable
fun TileDescription(
    description: StringAppValue
) {
    // If the string resolves to null, an empty string is shown. Text that does not fit on one line
    // is cut off with an ellipsis.
    Text(
        text = StringResolver.resolve(LocalContext.current, description)
            ?: "",
        style = AppTheme.typography.body,
        maxLines = 1,
        color = AppTheme.colors.textSecondary,
        overflow = TextOverflow.Ellipsis,
    )

}
