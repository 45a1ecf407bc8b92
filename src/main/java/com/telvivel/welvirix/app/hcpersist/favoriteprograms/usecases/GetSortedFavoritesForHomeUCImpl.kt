/*
 * Builds the home list of favorites for the current account, either once or as a flow that
 * updates. Both paths take the account's favorites and a JSON array of favorite ids stored under a
 * per-account key, and pass them to sortFavorites. That method keeps only favorites marked for
 * home. It orders them by the stored ids when sorting is enabled, and otherwise puts the newest
 * first.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import favorite.program.FavoriteProgram
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.toggles.FeatureToggleChecker
import java.lang.reflect.Type

class GetSortedFavoritesForHomeUCImpl(
        private val getAccountIdUC: GetCurrentAccountIdUC,
        private val getAllFavoritesForAccountUC: GetAllFavoritesForAccountUC,
        private val keyValueStore: KeyValueStore,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : AllFavoriteProgramsQuery {

    /**
     * Gson needs this reflected type to read the stored JSON as a list of strings, because generic
     * types are erased at runtime.
     */
    private val arrayType: Type = object : TypeToken<ArrayList<String>>() {}.type

    override fun getAllFavoritePrograms(): List<FavoriteProgram> {
        return getAccountIdUC.getAccountId()?.let { accountId ->
            val allFavorites: List<FavoriteProgram> = getAllFavoritesForAccountUC.getAll()
            val orderAsString = keyValueStore.readString(sortedFavoritesKey(accountId))

            sortFavorites(accountId, orderAsString, allFavorites)
        } ?: emptyList()
    }

    override fun observeAllFavoritePrograms(): Flow<List<FavoriteProgram>> {
        // distinctUntilChanged stops repeated emissions of the same account id from restarting the
        // inner flow, and flatMapLatest drops the previous account's flow whenever the id changes.
        return getAccountIdUC.executeRx().asFlow().distinctUntilChanged().flatMapLatest { accountId ->
            if (accountId != null) {
                // The enabled flag's value is ignored here and is combined only so that toggling
                // it re-runs the sort, which reads the flag again. combine emits only after all
                // three flows have emitted once.
                combine(
                        keyValueStore
                            .observeBoolean(sortedFavoritesEnabledKey(accountId))
                            .asFlow(),
                        keyValueStore
                            .observeString(sortedFavoritesKey(accountId))
                            .asFlow(),
                        getAllFavoritesForAccountUC
                            .observeAll()
                            .asFlow()
                            .distinctUntilChanged(),
                ) { _, sortedFavoritesJson, favorites: List<FavoriteProgram> ->
                    sortFavorites(accountId, sortedFavoritesJson, favorites)
                }
            } else {
                flowOf(emptyList())
            }
        }
    }

    private fun isSortingEnabled(accountId: String) = run {
        val sortingEnabledKey = sortedFavoritesEnabledKey(accountId)
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.FAVORITES_SORTING)) {
            keyValueStore.getBoolean(sortingEnabledKey, false)
        } else {
            false
        }
    }

    private fun sortedFavoritesKey(accountId: String) =
            "${StoreKey.SORTED_FAVORITES_ON_HOME.storedKey}_$accountId"

    private fun sortedFavoritesEnabledKey(accountId: String) =
            "${StoreKey.SORTED_FAVORITES_ON_HOME_ENABLED.storedKey}_$accountId"

    // also takes care of sorting by date of creation if for some reason the ids for sorting cannot
    // be parsed or the order stored for sorting is empty
    private fun sortFavorites(accountId: String, sortedFavoritesJson: String?, favorites: List<FavoriteProgram>) = run {
        val gson = Gson()
        // runOrLog is given an empty list as the fallback for JSON that cannot be parsed, together
        // with a message holding the raw JSON.
        val sharedPreferencesFavoritesIds: List<String> =
                runOrLog(ArrayList(),
                        "Could not deserialize favourites' IDs JSON array: $sortedFavoritesJson"
                ) {
                    gson.fromJson(sortedFavoritesJson, arrayType)
                }

        // Favorites missing from the stored ids get index -1 and so come first, because sortedBy
        // is stable. Example: stored ids [b, a] with home favorites a, b, c give c, b, a.
        if (isSortingEnabled(accountId) && sharedPreferencesFavoritesIds.isNotEmpty()) {
            // sorts the items by the index computed as positions inside the order list fetched
            // from shared prefs
            favorites.filter { favorite -> favorite.showOnHomeAlias }.sortedBy { sharedPreferencesFavoritesIds.indexOf(it.idAlias) }
        } else {
            // Newest creation date comes first, and favorites with equal dates are ordered by
            // name.
            favorites.filter { favorite -> favorite.showOnHomeAlias }.sortedWith(compareByDescending<FavoriteProgram> { it.creationDateAlias }
                    .thenBy { it.nameAlias })
        }
    }
}
