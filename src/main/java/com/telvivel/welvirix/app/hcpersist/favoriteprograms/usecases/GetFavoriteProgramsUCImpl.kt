/*
 * Serves the favorites of one appliance by handing the given haId to the favorite repository,
 * returning its one-off list and observable stream unchanged.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import favorites.FavoriteRepository
import rx.Observable

class GetFavoriteProgramsUCImpl(
    private val favoriteProgramRepo: FavoriteRepository,
) : GetFavoriteProgramsUC {
    override fun getFavorites(haId: String) = favoriteProgramRepo.getAllForAppliance(haId)

    override fun observeFavorites(haId: String): Observable<List<FavoriteProgram>> =
        favoriteProgramRepo.observeAllForAppliance(haId)
}
