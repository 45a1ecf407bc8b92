/*
 * Forwards the account-wide favorite queries straight to the favorite repository, returning both
 * its one-off list and its observable stream with no filtering or mapping added here.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import favorites.FavoriteRepository
import rx.Observable

class GetAllFavoritesForAccountUCImpl(
    private val favoriteProgramRepo: FavoriteRepository
) : GetAllFavoritesForAccountUC {

    override fun getAll() = favoriteProgramRepo.getAll()

    override fun observeAll(): Observable<List<FavoriteProgram>> = favoriteProgramRepo.observeAll()
}
