package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import favorite.program.FavoriteProgram
import rx.e_2

/**
 * Lookups by appliance take its id; the slot lookup yields one program rather than a list.
 */
interface FavoriteProgramsProvider {
    fun observeFavoriteIds(): e_2<String>
    fun getFavoritePrograms(): e_2<List<FavoriteProgram>>
    fun getFavoriteProgramsForAppliance(homeApplianceId: String): e_2<List<FavoriteProgram>>
    fun getFavoriteProgramForSlot(homeApplianceId: String, slot: String): e_2<FavoriteProgram>
    fun getAllFavoritePrograms(): e_2<List<FavoriteProgram>>
}
