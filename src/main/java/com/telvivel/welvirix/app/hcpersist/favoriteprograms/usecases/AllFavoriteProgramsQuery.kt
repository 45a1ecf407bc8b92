package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import kotlinx.coroutines.flow.Flow

/**
 * Provides access to all favorite programs.
 */
interface AllFavoriteProgramsQuery {

    /**
     * Gets all favorite program.
     */
    fun getAllFavoritePrograms(): List<FavoriteProgram>

    /**
     * Observes all favorite program.
     */
    fun observeAllFavoritePrograms(): Flow<List<FavoriteProgram>>
}
