/*
 * Stacks a tile's title above its optional description in a column aligned to the top and start.
 * Each text line is drawn by its own tile component.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

@Composable
fun TileTitleAndDescription(
    modifier: Modifier,
    title: StringAppValue,
    description: StringAppValue?
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TileTitle(
            title = title
        )
        // A null description skips the second row, so only the title appears in the column.
        description?.let {
            TileDescription(
                description = description
            )
        }
    }
}
