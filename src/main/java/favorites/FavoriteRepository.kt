/*
 * Declares read access to stored favorite programs. Plain getters return the current value or
 * list, and the observe methods return RxJava Observables. Most lookups can also be narrowed to
 * one home appliance id.
 */
package favorites

import favorite.program.DFavoriteProgram
import favorite.program.DFavoriteProgramBlacklist
import rx.Observable

interface FavoriteRepository {
    fun observeFavorite(favoriteId: String): Observable<DFavoriteProgram?>
    fun observeFavoriteForAppliance(homeApplianceId: String, favoriteId: String): Observable<DFavoriteProgram?>
    fun getFavoriteForAppliance(homeApplianceId: String, favoriteId: String): DFavoriteProgram?
    fun getAllForAppliance(homeApplianceId: String): List<DFavoriteProgram>
    fun observeAll(): Observable<List<DFavoriteProgram>>
    fun observeAllForAppliance(homeApplianceId: String): Observable<List<DFavoriteProgram>>
    /**
     * Emits the favorite program blacklist, and the emitted value may be null.
     */
    fun observeSummaries(): Observable<DFavoriteProgramBlacklist?>
    fun get(favoriteId: String): DFavoriteProgram?
    fun getAll(): List<DFavoriteProgram>
}
