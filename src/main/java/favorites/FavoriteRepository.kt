package favorites

import favorite.program.FavoriteProgram
import favorite.program.FavoriteProgramBlacklist
import rx.Observable

/**
 * Reads favorite programs either as Observable streams (observe*) or as one-off synchronous
 * lookups (get*); a null result means no program was returned.
 */
interface FavoriteRepository {
    fun observeFavorite(favoriteId: String): Observable<FavoriteProgram?>
    fun observeFavoriteForAppliance(homeApplianceId: String, favoriteId: String): Observable<FavoriteProgram?>
    fun getFavoriteForAppliance(homeApplianceId: String, favoriteId: String): FavoriteProgram?
    fun getAllForAppliance(homeApplianceId: String): List<FavoriteProgram>
    fun observeAll(): Observable<List<FavoriteProgram>>
    fun observeAllForAppliance(homeApplianceId: String): Observable<List<FavoriteProgram>>
    fun observeSummaries(): Observable<FavoriteProgramBlacklist?>
    fun get(favoriteId: String): FavoriteProgram?
    fun getAll(): List<FavoriteProgram>
}
