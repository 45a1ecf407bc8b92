/*
 * Derives a base program name from a favorite stored on the appliance by replacing every "Setting"
 * in its slot with "Program". Any other favorite, or a missing one, gives null. The same mapping
 * serves both the one-off lookup and the observable lookup by appliance and favorite id.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import favorite.program.FavoriteProgram
import rx.Observable

class GetStoreOnApplianceProgramKeyUCImpl(
    private val getFavoriteProgramUC: FavoriteProgramQuery
) : BaseProgramNameQuery {

    private fun extractBaseProgramName(favorite: FavoriteProgram?): String? =
        if (favorite?.isHaFavoriteAlias == true) {
            favorite.slotAlias?.replace("Setting", "Program")
        } else {
            null
        }

    override fun observeBaseProgramName(haId: String, favoriteId: String): Observable<String> =
        getFavoriteProgramUC.observeFavoriteProgramForHa(haId, favoriteId).map {
            extractBaseProgramName(it)
        } as Observable<String>

    override fun getBaseProgramName(haId: String, favoriteId: String): String? =
        extractBaseProgramName(
            getFavoriteProgramUC.getFavoriteProgramForHa(haId, favoriteId)
        )
}
