/*
 * Models the favorites list as one of three states: loading, a list of selection tiles, or an
 * empty case that carries a title and description to show.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

sealed class FavoritesState {

    object Loading : FavoritesState()

    data class Favorites(val favorites: List<SelectionTileModel>) : FavoritesState()

    data class NoFavorites(
        val title: StringAppValue,
        val description: StringAppValue,
    ) : FavoritesState()
}
