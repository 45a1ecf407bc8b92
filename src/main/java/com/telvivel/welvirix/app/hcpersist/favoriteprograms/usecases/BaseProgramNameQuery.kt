package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import rx.Observable

/**
 * Returns the name of the BaseProgram for a particular favorite.
 */
interface BaseProgramNameQuery {
    /**
     * Observe the name of the base program for a particular favorite
     *
     * @haId the home appliance  ID
     * @favoriteId the favorite program ID
     */
    fun observeBaseProgramName(haId: String, favoriteId: String): Observable<String>

    /**
     * Get the name of the base program for a particular favorite
     *
     * @haId the home appliance  ID
     * @favoriteId the favorite program ID
     */
    fun getBaseProgramName(haId: String, favoriteId: String): String?
}
