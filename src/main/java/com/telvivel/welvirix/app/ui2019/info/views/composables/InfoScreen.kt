/*
 * Renders the info screen as a themed Surface holding a LazyColumn with one infoTile per entry in
 * viewState.infoTiles. The Surface's theme background lies behind the padded, evenly spaced list,
 * and each row is built from the tile at its index.
 */
package com.telvivel.welvirix.app.ui2019.info.views.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted
import com.telvivel.welvirix.app.ui2019.info.viewmodels.InfoScreenViewState
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

@Composable
fun InfoScreen(viewState: InfoScreenViewState) {
    Surface(color = AppTheme.colors.background) {
        // LazyColumn composes only the rows in view, so long tile lists are not built all at once.
        LazyColumn(
            modifier = Modifier.padding(horizontal = Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM())
        ) {
            // The index it runs from 0 up to size minus 1, so an empty infoTiles list produces no
            // rows.
            items(viewState.infoTiles.size){
                // Title, description and icon are copied field by field into a fresh
                // InfoModelExtracted for each row.
                infoTile(infoModel = InfoModelExtracted(
                    title = viewState.infoTiles[it].title,
                    description = viewState.infoTiles[it].description,
                    icon = viewState.infoTiles[it].icon
                ))
            }
        }
    }
}
