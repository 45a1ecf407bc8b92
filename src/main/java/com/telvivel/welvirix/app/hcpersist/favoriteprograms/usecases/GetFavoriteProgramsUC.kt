package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import rx.Observable

/**
 *  use case interface which returns all programs that were locally stored as favourites for the given haId
 *  */
interface GetFavoriteProgramsUC {
    /**
     * haId narrows the result to one appliance; observeFavorites is the streaming form.
     */
    fun getFavorites(haId: String): List<FavoriteProgram>
    fun observeFavorites(haId: String): Observable<List<FavoriteProgram>>
}
