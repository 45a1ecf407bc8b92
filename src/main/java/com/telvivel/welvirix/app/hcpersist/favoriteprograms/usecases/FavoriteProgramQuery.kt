package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import rx.Observable

/**
 * Returns favorite programs.
 */
interface FavoriteProgramQuery {

    /**
     * Observes favorite program for a given favorite id.
     *
     * @favoriteId ID of the favorite to observe
     */
    fun observeFavoriteProgram(favoriteId: String): Observable<FavoriteProgram?>

    /**
     * Observes favorite program for a given appliance.
     *
     * @haId ID of the home appliance
     * @favoriteId ID of the favorite to observe
     */
    fun observeFavoriteProgramForHa(haId: String, favoriteId: String): Observable<FavoriteProgram?>

    /**
     * Gets the current state of favorite program for a given favorite id.
     *
     * @favoriteId ID of the favorite to get
     */
    fun getFavoriteProgram(favoriteId: String): FavoriteProgram?

    /**
     * Gets the current state of favorite program for a given favorite id of a home appliance.
     *
     * @haId ID of the home appliance
     * @favoriteId ID of the favorite to get
     */
    fun getFavoriteProgramForHa(haId: String, favoriteId: String): FavoriteProgram?
}
