package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import entities.FavoriteProgramSummary
import repositories.FavoriteProgramRepo
import rx.Observable

/**
 * Observes favorite programs.
 */
internal class FavoriteProgramsObservableImpl(
        private val favoriteProgramRepo: FavoriteProgramRepo) : FavoriteProgramsObservable {

    /**
     * Passes the repository's summary stream through unchanged, without filtering or mapping.
     */
    override fun observeFavoritePrograms(): Observable<FavoriteProgramSummary> {
        return favoriteProgramRepo.observeSummaries()
    }
}
