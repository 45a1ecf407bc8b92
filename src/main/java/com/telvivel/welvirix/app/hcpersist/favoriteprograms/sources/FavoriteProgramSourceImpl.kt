/*
 * Serves favorite programs from the current account, as one-time snapshots through filterPrograms
 * and as live streams through getFavoritesRx. Each public lookup only supplies a predicate over
 * the stored DAO entries, comparing theme with the appliance id and title with the favorite id,
 * and the helpers convert matches with toFavoriteProgram. A missing account gives an empty list,
 * and single lookups take the first match or null.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.FavoriteProgram as DaoFavoriteProgram
import favorite.program.FavoriteProgram
import favorite.program.FavoriteProgramBlacklist
import favorite.program.toFavoriteProgram
import favorite.program.toFavoriteProgramBlacklist
import rx.Observable

class FavoriteProgramSourceImpl(private val accountSource: AccountSource) : FavoriteProgramSource {

    /**
     * Reads the account once; no account or no favorites yields an empty list, so callers never
     * see null.
     */
    private fun filterPrograms(filterPredicate: (DaoFavoriteProgram) -> Boolean): List<FavoriteProgram> {
        return accountSource.getAccount()?.let { account ->
            account.favoritePrograms().toMutableList().let { favoritePrograms ->
                if (favoritePrograms.isEmpty()) {
                    // Non-local return out of filterPrograms, allowed because let is inline.
                    return emptyList()
                } else {
                    favoritePrograms
                        .filter(filterPredicate)
                        .map { it.toFavoriteProgram() }
                }
            }
        } ?: emptyList()
    }

    /**
     * switchMap drops the previous account's favorites subscription when a new account arrives, so
     * lists from different accounts never interleave; a null account emits a single empty list.
     */
    private fun getFavoritesRx(filterPredicate: (DaoFavoriteProgram) -> Boolean): Observable<List<FavoriteProgram>> =
        accountSource.getAccountRx()
            .switchMap {
                if (it == null) Observable.just(emptyList<FavoriteProgram>())
                else it.observeFavoritePrograms()
                    .map { favoritesList ->
                        val favoritePrograms = favoritesList.toMutableList()
                        if (favoritePrograms.isEmpty()) {
                            emptyList<FavoriteProgram>()
                        } else {
                            favoritePrograms
                                .filter(filterPredicate)
                                .map { it.toFavoriteProgram() }
                        }
                    }
            }

    override fun getRx(favoriteId: String): Observable<FavoriteProgram?> =
        getFavoritesRx {
            it.title == favoriteId
        }.map {
            // If several entries share the title, only the first in list order is emitted; null
            // when none match.
            it.firstOrNull()
        }

    override fun getRxByAppliance(homeApplianceId: String, favoriteId: String): Observable<FavoriteProgram?> =
        getFavoritesRx {
            // Both must hold: theme equals the appliance id and title equals the favorite id.
            it.theme == homeApplianceId && it.title == favoriteId
        }.map {
            it.firstOrNull()
        }

    /**
     * One-time counterpart of getRxByAppliance.
     */
    override fun find(homeApplianceId: String, favoriteId: String): FavoriteProgram? =
        filterPrograms {
            it.theme == homeApplianceId && it.title == favoriteId
        }.firstOrNull()

    override fun getAllByAppliance(homeApplianceId: String): List<FavoriteProgram> =
        filterPrograms {
            it.theme == homeApplianceId
        }

    override fun getAllRx(): Observable<List<FavoriteProgram>> =
        getFavoritesRx {
            // Keeps every entry, so each emission is the full converted list.
            true
        }

    override fun getAllRxByAppliance(homeApplianceId: String): Observable<List<FavoriteProgram>> =
        getFavoritesRx {
            it.theme == homeApplianceId
        }

    /**
     * A null blacklist is mapped to null rather than being dropped. A null account emits one null.
     */
    override fun getFavoriteProgramBlacklistRx(): Observable<FavoriteProgramBlacklist?> =
        accountSource.getAccountRx()
            .switchMap { account ->
                account?.observeFavoriteProgramsBlacklist()?.map { fav -> fav?.toFavoriteProgramBlacklist() }
                    ?: Observable.just<FavoriteProgramBlacklist?>(null)
            }

    /**
     * Null both when the account is missing and when no title matches.
     */
    override fun get(favoriteId: String): FavoriteProgram? =
        filterPrograms {
            it.title == favoriteId
        }.firstOrNull()

    override fun getAll(): List<FavoriteProgram> =
        filterPrograms { true }

}
