/*
 * Draws one info entry as a full-width row with the optional icon on the left and a text column on
 * the right. The row is top-aligned, so a long title or description grows downward and the icon
 * stays at the top.
 */
package com.telvivel.welvirix.app.ui2019.info.views.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted

/**
 * One tile of the info screen: the icon (when there is one) beside the title and the description.
 * A missing title or description leaves its line out.
 */
@Composable
fun infoTile(infoModel: InfoModelExtracted) {
    // spacedBy only adds space between children, so the medium gap appears only when an icon is
    // present.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
        verticalAlignment = Alignment.Top
    ) {
        // The icon is drawn at a fixed 40 dp with no content description. rememberDrawablePainter
        // keeps the painter across recompositions for the same drawable.
        infoModel.icon?.let { icon ->
            Image(
                painter = rememberDrawablePainter(icon),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
        }
        // The extra-small gap separates title and description only when both are shown; a tile
        // with only one of them has no gap.
        Column(verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceXS())) {
            infoModel.title?.let { InfoTileTitle(text = it, modifier = Modifier) }
            infoModel.description?.let { InfoTileDescription(text = it, modifier = Modifier) }
        }
    }
}
