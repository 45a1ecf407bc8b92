/*
 * Groups selection tile models under an identifier and a title.
 */
package app.selection

import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel

data class SelectionTileListModel(
    val id: String,
    val title: String,
    val listItemModels: List<SelectionTileModel>
)
