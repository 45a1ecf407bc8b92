/*
 * Declares lookups of favorite programs by favorite id, appliance id or both, offered either as
 * direct values or as rx Observables, plus a stream of the favorite-program blacklist.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.sources

import favorite.program.FavoriteProgram
import favorite.program.FavoriteProgramBlacklist
import rx.Observable

interface FavoriteProgramSource {
    fun getRx(favoriteId: String): Observable<FavoriteProgram?>
    fun getRxByAppliance(homeApplianceId: String, favoriteId: String): Observable<FavoriteProgram?>
    /**
     * Synchronous counterpart of getRxByAppliance, with null meaning no match.
     */
    fun find(homeApplianceId: String, favoriteId: String): FavoriteProgram?
    fun getAllByAppliance(homeApplianceId: String): List<FavoriteProgram>
    fun getAllRx(): Observable<List<FavoriteProgram>>
    fun getAllRxByAppliance(homeApplianceId: String): Observable<List<FavoriteProgram>>
    fun getFavoriteProgramBlacklistRx(): Observable<FavoriteProgramBlacklist?>
    fun get(favoriteId: String): FavoriteProgram?
    fun getAll(): List<FavoriteProgram>
}
