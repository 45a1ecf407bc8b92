/*
 * Contract for a screen that reorders favorites: a fixed description, a stream of tiles in their
 * current order, and a move between tile positions.
 */
package com.telvivel.welvirix.app.modal_views.favorites_sort_order

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface FavoritesSortOrderContent {
    val description: StringAppValue

    fun sortedFavoriteEntries(): Observable<List<ProgramTileEntryModel>>
    fun moveItem(from: Int, to: Int)
}
