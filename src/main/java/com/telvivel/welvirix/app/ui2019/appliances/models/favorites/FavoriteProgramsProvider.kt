/*
 * Declares reactive lookups of favorite programs, each returned as an RxJava 1 Observable:
 * favorite ids, all favorites, favorites for one appliance, and one favorite by slot.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import favorite.program.FavoriteProgram
import rx.Observable

interface FavoriteProgramsProvider {
    fun observeFavoriteIds(): Observable<String?>
    fun getFavoritePrograms(): Observable<List<FavoriteProgram>>
    fun getFavoriteProgramsForAppliance(homeApplianceId: String): Observable<List<FavoriteProgram>>
    fun getFavoriteProgramForSlot(homeApplianceId: String, slot: String): Observable<FavoriteProgram?>
    fun getAllFavoritePrograms(): Observable<List<FavoriteProgram>>
}
