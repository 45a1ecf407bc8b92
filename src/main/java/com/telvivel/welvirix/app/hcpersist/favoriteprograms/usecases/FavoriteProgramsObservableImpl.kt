/*
 * Provides the favorite programs stream by returning the repository's summary observable
 * unchanged, including its nullable FavoriteProgramBlacklist values, with no filtering or caching
 * here.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgramBlacklist
import favorites.FavoriteRepository
import rx.Observable

/**
 * Observes favorite programs.
 */
internal class FavoriteProgramsObservableImpl(
        private val favoriteProgramRepo: FavoriteRepository) : FavoriteProgramsObservable {

    override fun observeFavoritePrograms(): Observable<FavoriteProgramBlacklist?> {
        return favoriteProgramRepo.observeSummaries()
    }
}
