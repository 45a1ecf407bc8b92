/*
 * Answers FavoriteProgramQuery by passing each call straight to the injected FavoriteRepository
 * and returning its result unchanged, with no caching or state of its own.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import favorites.FavoriteRepository
import rx.Observable

/**
 * Returns favorite programs.
 */
internal class FavoriteProgramQueryImpl(
        private val favoriteProgramRepo: FavoriteRepository) : FavoriteProgramQuery {

    /**
     * Looks up by favorite id alone, with no appliance id, and returns the repository's stream as
     * is.
     */
    override fun observeFavoriteProgram(favoriteId: String): Observable<FavoriteProgram?> {
        return favoriteProgramRepo.observeFavorite(favoriteId)
    }

    override fun observeFavoriteProgramForHa(haId: String, favoriteId: String): Observable<FavoriteProgram?> {
        return favoriteProgramRepo.observeFavoriteForAppliance(haId, favoriteId)
    }

    override fun getFavoriteProgram(favoriteId: String): FavoriteProgram? {
        return favoriteProgramRepo.get(favoriteId)
    }

    /**
     * Scopes the lookup to one appliance as well as the favorite id; a null from the repository
     * passes through.
     */
    override fun getFavoriteProgramForHa(haId: String, favoriteId: String): FavoriteProgram? {
        return favoriteProgramRepo.getFavoriteForAppliance(haId, favoriteId)
    }
}
