package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgramBlacklist
import rx.Observable

/**
 * Observes favorite programs.
 */
interface FavoriteProgramsObservable {
    /**
     * Observes the favorite program summaries.
     */
    fun observeFavoritePrograms(): Observable<FavoriteProgramBlacklist?>
}
