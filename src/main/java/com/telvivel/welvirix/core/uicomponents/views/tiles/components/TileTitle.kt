/*
 * Shows a tile title as one line of primary-coloured lead text, resolved from an app string value
 * through the current Android context.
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
fun TileTitle(title: StringAppValue) {
    val context = LocalContext.current
    // A null resolution shows as empty text, and anything past one line is cut off with an
    // ellipsis.
    Text(
        text = StringResolver.resolve(context, title) ?: "",
        color = AppTheme.colors.primary,
        style = AppTheme.typography.lead,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
