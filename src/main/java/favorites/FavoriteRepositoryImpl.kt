/*
 * Implements FavoriteRepository by passing every call straight to the injected
 * FavoriteProgramSource. It holds no state and adds no caching, filtering or mapping. Nulls, empty
 * lists and emission timing all come from the source unchanged.
 */
package favorites

import com.telvivel.welvirix.app.hcpersist.favoriteprograms.sources.FavoriteProgramSource
import favorite.program.DFavoriteProgram
import favorite.program.DFavoriteProgramBlacklist
import rx.Observable

/**
 * The only collaborator, so replacing the source changes the data behind every method at once.
 */
class FavoriteRepositoryImpl(
    private val favoriteProgramsSource: FavoriteProgramSource,
) : FavoriteRepository {
    override fun observeFavorite(favoriteId: String): Observable<DFavoriteProgram?> {
        return favoriteProgramsSource.getRx(favoriteId)
    }

    /**
     * Scoped by both appliance id and favorite id, unlike observeFavorite, which takes only the
     * favorite id.
     */
    override fun observeFavoriteForAppliance(homeApplianceId: String, favoriteId: String): Observable<DFavoriteProgram?> {
        return favoriteProgramsSource.getRxByAppliance(homeApplianceId, favoriteId)
    }

    /**
     * A one-shot lookup by both ids; a null from the source is returned as it is.
     */
    override fun getFavoriteForAppliance(homeApplianceId: String, favoriteId: String): DFavoriteProgram? {
        return favoriteProgramsSource.find(homeApplianceId, favoriteId)
    }

    override fun getAllForAppliance(homeApplianceId: String): List<DFavoriteProgram> {
        return favoriteProgramsSource.getAllByAppliance(homeApplianceId)
    }

    override fun observeAll(): Observable<List<DFavoriteProgram>> {
        return favoriteProgramsSource.getAllRx()
    }

    override fun observeAllForAppliance(homeApplianceId: String): Observable<List<DFavoriteProgram>> {
        return favoriteProgramsSource.getAllRxByAppliance(homeApplianceId)
    }

    /**
     * Forwards to the source's blacklist stream, whatever the method name suggests.
     */
    override fun observeSummaries(): Observable<DFavoriteProgramBlacklist?> {
        return favoriteProgramsSource.getFavoriteProgramBlacklistRx()
    }

    override fun get(favoriteId: String): DFavoriteProgram? {
        return favoriteProgramsSource.get(favoriteId)
    }

    override fun getAll(): List<DFavoriteProgram> {
        return favoriteProgramsSource.getAll()
    }
}
