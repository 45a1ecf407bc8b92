package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting

import favorite.program.FavoriteProgram
import rx.Observable

/**
 * Interface responsible for managing the main logic for sorting favorites.
 */
interface FavoritesSorting {
    /**
     * Used to signal when order has changed.
     */
    fun sortingChanged(): Observable<Boolean>

    /**
     * Called to make a change for favorites' order.
     */
    fun updateOrder(fromPosition: Int, toPosition: Int)

    /**
     * Called to get fresh sorted favorites when settings / order is changed.
     * @param favorites list of spots unsorted.
     * @param homeApplianceId Id of appliance, not nullable PLACE is APPLIANCE_DASH otherwise not used.
     */
    fun getSortedFavorites(
        favorites: Observable<List<FavoriteProgram>>,
        homeApplianceId: String? = null
    ): Observable<List<FavoriteProgram>>

}
