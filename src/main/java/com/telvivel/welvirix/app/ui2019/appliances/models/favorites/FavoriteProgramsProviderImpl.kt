/*
 * Serves reactive lists of favorite programs, all derived from one account-wide stream.
 * getAllFavoritePrograms collates the full list. The home, per-appliance and per-slot views each
 * filter that stream and hand the result to the optional sorting manager when one is set.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramsObservable
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetAllFavoritesForAccountUC
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.utils.CollatorItemComparator
import favorite.program.FavoriteProgram
import rx.Observable

class FavoriteProgramsProviderImpl(
    private val getAllFavoriteProgramsUC: GetAllFavoritesForAccountUC,
    private val getFavoriteProgramBlacklistUC: FavoriteProgramsObservable,
    private val sortingManager: FavoritesSorting? = null,
) : FavoriteProgramsProvider {
    override fun observeFavoriteIds(): Observable<String?> {
        // Emits the programRegex of each emitted value, or null when the value itself is null; if
        // the use case yields no observable at all, a single null is emitted instead.
        return getFavoriteProgramBlacklistUC.observeFavoritePrograms()
            .map { favoriteProgramBlacklist ->
                favoriteProgramBlacklist?.programRegex
            } ?: Observable.just(null)
    }

    override fun getFavoritePrograms(): Observable<List<FavoriteProgram>> {
        val allFavoritePrograms = getAllFavoritePrograms().map { favoritePrograms ->
            favoritePrograms.filter { favorite -> favorite.showOnHomeAlias }
        }

        // Without a sorting manager, the list keeps the comparator order set in
        // getAllFavoritePrograms.
        return sortingManager?.getSortedFavorites(allFavoritePrograms) ?: allFavoritePrograms
    }

    override fun getFavoriteProgramsForAppliance(
        homeApplianceId: String
    ): Observable<List<FavoriteProgram>> {
        // Matching is exact string equality on haIdAlias, and the same appliance id is also passed
        // to the sorting manager.
        val allFavoriteProgramsForAppliance = getAllFavoritePrograms().map { favoritePrograms ->
            favoritePrograms.filter { favorite -> favorite.haIdAlias == homeApplianceId }
        }

        return sortingManager?.getSortedFavorites(
            allFavoriteProgramsForAppliance,
            homeApplianceId
        ) ?: allFavoriteProgramsForAppliance
    }

    override fun getFavoriteProgramForSlot(homeApplianceId: String, slot: String):
        Observable<FavoriteProgram?> {
        // When several favorites share a slot, the first in the sorted order wins; no match emits
        // null.
        return getFavoriteProgramsForAppliance(homeApplianceId).map { favoritePrograms ->
            favoritePrograms.firstOrNull { favorite -> favorite.slotAlias == slot }
        }
    }

    override fun getAllFavoritePrograms(): Observable<List<FavoriteProgram>> {
        // A null entity list becomes empty before sorting, so the filters above never see null; if
        // no observable is returned, the fallback emits one empty list.
        return getAllFavoriteProgramsUC.observeAll()
            .map { favoriteProgramEntities ->
                (favoriteProgramEntities ?: listOf()).sortedWith(
                    CollatorItemComparator()
                )
            } ?: Observable.just(listOf())
    }
}
