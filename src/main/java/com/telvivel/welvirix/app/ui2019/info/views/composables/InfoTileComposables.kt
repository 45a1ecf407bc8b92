/*
 * Two themed Text composables for a tile's title and description, both drawn in onSurface with
 * ellipsis overflow.
 */
package com.telvivel.welvirix.app.ui2019.info.views.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

/**
 * No maxLines is set here, so the description wraps freely and the ellipsis shows only if the
 * modifier's constraints cut it off.
 */
@Composable
fun InfoTileDescription(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.onSurface,
        overflow = TextOverflow.Ellipsis,
        style = AppTheme.typography.body2
    )
}


/**
 * maxLines = 1 keeps the h6 title on one line, so any longer title ends in an ellipsis.
 */
@Composable
fun InfoTileTitle(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.h6
    )
}
