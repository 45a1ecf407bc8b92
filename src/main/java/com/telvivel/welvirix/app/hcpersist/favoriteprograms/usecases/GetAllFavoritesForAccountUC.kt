package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import rx.Observable

/**
 * use case which returns all programs that were locally stored as favourites
 */
interface GetAllFavoritesForAccountUC {
    /**
     * One-off read; observeAll is the streaming form the sorted home query combines with.
     */
    fun getAll(): List<FavoriteProgram>
    fun observeAll(): Observable<List<FavoriteProgram>>
}
