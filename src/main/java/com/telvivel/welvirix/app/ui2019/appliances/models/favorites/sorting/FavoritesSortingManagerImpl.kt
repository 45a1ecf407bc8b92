package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting

import applianceusecases.GetAccountIdUseCase
import app.logging2.loggerOf
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.utils.CollatorItemComparator
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import favorite.program.FavoriteProgram
import java.lang.reflect.Type
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Base implementation for Favorites Sorting.
 * which can be used for different places which contains favorites.
 */
class FavoritesSortingManagerImpl(
    private val keyValueStore: KeyValueStore,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val where: FavoritesSortingPlacement,
    private val getAccountIdUC: GetAccountIdUseCase,
    private val trackActionUC: TrackActionUC,
) :
    FavoritesSorting {

    /**
     * Set only from getSortedFavorites on the dash; until then dash keys contain the text "null".
     */
    private var applianceId: String? = null
    private val arrayType: Type = FavoritesIdListTypeToken().type
    /**
     * The idAlias values of the latest favorites in the order they are shown; updateOrder persists
     * these on the first reorder, as its positions are those of the shown list.
     */
    private var favoritesIds: List<String> = emptyList()
    /**
     * Seeded with false so combineLatest can emit before any reorder happens.
     */
    private val sortingChanged: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    /**
     * Merges saved favorites with new ones so the new ones won't disappear when sorting is enabled.
     */
    private fun mergeNewFavorites(favoritesIds: List<String>) {
        // Nothing is merged while sorting is off.
        if (!isSortingEnabled()) return

        val sharedFavoriteIds = getSharedPreferencesFavoritesIds()
        val copyOfFavoritesIds = mutableListOf<String>()
        copyOfFavoritesIds.addAll(sharedFavoriteIds)
        favoritesIds.forEach {
            // Each new id goes to index 0, so new ids come first in reverse order: saved [a,b]
            // with incoming [a,b,c,d] becomes [d,c,a,b].
            if (sharedFavoriteIds.contains(it).not()) {
                copyOfFavoritesIds.add(
                    0, it
                )
            }
        }
        saveFavoritesIds(copyOfFavoritesIds)
    }

    /**
     * Moves one element from a previous position to a new position. The Rest is changed.
     */
    private fun moveItem(
        currentList: MutableList<String>,
        fromPosition: Int,
        toPosition: Int
    ): List<String> {
        if (currentList.isEmpty()) return emptyList()
        // A -1 position leaves the list as it is.
        if (fromPosition == -1 || toPosition == -1) return currentList
        if (fromPosition >= currentList.size || toPosition >= currentList.size) {
            loggerOf(currentList).warn("currentList changed while changeOrder is in action, due to position outOfBounds ignore changeOrder")
            return currentList
        }

        // Remove first, then insert at the target. For [a,b,c], moving from 0 to 2 gives [b,c] and
        // then [b,c,a].
        val element = currentList.removeAt(fromPosition)
        currentList.add(toPosition, element)
        return currentList
    }

    /**
     * Context depending persistFavoritesSortOrder.
     */
    private fun persistOrder(favoriteIds: List<String>): Boolean {
        // With no account there is no key, so nothing is persisted.
        val sortingKey = getSortingKey() ?: return false
        return if (isSortingEnabled()) {
            true
        } else {
            // Persist order according to displayed list
            saveFavoritesIds(favoriteIds)
            // Only the first reorder stores the list and sets the flag. Later calls return true
            // without writing.
            keyValueStore.putBoolean(sortingKey, true)
            true
        }
    }

    /**
     * @return accountId.
     */
    private fun getAccountId(): String? = getAccountIdUC.getAccountId()

    /**
     * @return saved Favorite Ids.
     */
    private fun getSharedPreferencesFavoritesIds(): ArrayList<String> {
        val gson = Gson()
        val key = getFavoritesKey() ?: return arrayListOf()
        val favoritesJson = keyValueStore.getString(key, "")
        // A missing value, an empty string or JSON that fails to parse all give an empty list.
        return favoritesJson?.takeIf { it.isNotEmpty() }
            ?.run {
                this@FavoritesSortingManagerImpl.runOrLog(
                    defaultValue = arrayListOf(),
                    errorMessage = "Could not deserialize favourites' IDs JSON array: $this"
                ) { gson.fromJson(this, arrayType) }
            } ?: arrayListOf()
    }


    /**
     * @return Favorites Sorted Key for sharedPreferences.
     */
    private fun getSortingKey(): String? {
        // No account id means no key, so every read and write on this key is skipped.
        return if (getAccountId() == null) return null else
            when (where) {
                FavoritesSortingPlacement.APPLIANCE_DASH -> StoreKey.SORTED_FAVORITES_ON_DASH_ENABLED.storedKey + "_" + applianceId + "_" + getAccountId()
                FavoritesSortingPlacement.HOME -> StoreKey.SORTED_FAVORITES_ON_HOME_ENABLED.storedKey + "_" + getAccountId()
            }
    }

    /**
     * @return Favorites Position Key for sharedPreferences.
     */
    private fun getFavoritesKey(): String? {
        return if (getAccountId() == null) return null else
            when (where) {
                FavoritesSortingPlacement.APPLIANCE_DASH -> StoreKey.SORTED_FAVORITES_ON_DASH.storedKey + "_" + applianceId + "_" + getAccountId()
                FavoritesSortingPlacement.HOME -> StoreKey.SORTED_FAVORITES_ON_HOME.storedKey + "_" + getAccountId()
            }
    }

    /**
     * @return if feature is enabled from sharedPreferences.
     */
    private fun isSortingEnabled(): Boolean {
        val key = getSortingKey() ?: return false
        // Turning the toggle off also clears the stored flag, so turning it back on starts
        // unsorted until the next reorder.
        return if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.FAVORITES_SORTING).not()) {
            keyValueStore.putBoolean(key, false)
            false
        } else keyValueStore.getBoolean(key, false)
    }

    /**
     * Removes Favorites which are not present any longer and are not in the api response anymore.
     */
    private fun retainFavorites(favoriteIds: List<String>) {
        // With sorting off, ids is empty, so every saved id is dropped.
        val ids = if (isSortingEnabled()) favoriteIds else emptyList()
        val newFavoriteIds = arrayListOf<String>()
        getSharedPreferencesFavoritesIds().forEach {
            if (ids.contains(it)) newFavoriteIds.add(it)
        }
        saveFavoritesIds(newFavoriteIds)
    }

    /**
     * Saves order of given list to shared preferences.
     */
    private fun saveFavoritesIds(favoriteIds: List<String>) {
        val favoritesKey = getFavoritesKey() ?: return
        val gson = Gson()
        val json = gson.toJson(favoriteIds)
        keyValueStore.putString(favoritesKey, json)
    }


    /**
     * Returns sorted list by its ids. The objects will be sorted by its position in the list.
     */
    private fun sortFavoritesList(favorites: List<FavoriteProgram>): List<FavoriteProgram> {
        return if (!isSortingEnabled()) favorites.sortedWith(CollatorItemComparator()) else {
            val ids = getSharedPreferencesFavoritesIds()
            // sortedWith is stable, so favorites with equal positions keep their incoming order.
            favorites.sortedWith { first, second -> compareByPosition(ids, first, second) }
        }
    }

    /**
     * Compares two favorites by their position in the saved ids; favorites without a saved position come first.
     */
    private fun compareByPosition(
        ids: ArrayList<String>,
        first: FavoriteProgram,
        second: FavoriteProgram
    ): Int {
        val firstIndex =
            ids.indexOf(first.idAlias)
        val secondIndex =
            ids.indexOf(second.idAlias)

        return when {
            firstIndex == -1 && secondIndex == -1 -> 0
            // Favorites with no saved position sort ahead of the saved ones.
            firstIndex == -1 -> -1
            secondIndex == -1 -> 1
            else -> firstIndex.compareTo(secondIndex)
        }
    }

    /**
     * The subclass keeps the ArrayList<String> type for Gson despite erasure.
     */
    private class FavoritesIdListTypeToken : TypeToken<ArrayList<String>>()

    private fun syncFavorites(favoriteIds: List<String>) {
        /**
         * Retain first drops ids that are gone, then merge prepends the new ones. With sorting
         * off, the saved list ends empty.
         */
        retainFavorites(favoriteIds)
        mergeNewFavorites(favoriteIds)
    }

    override fun sortingChanged(): Observable<Boolean> {
        return sortingChanged.asObservable()
    }

    override fun updateOrder(fromPosition: Int, toPosition: Int) {
        loggerOf(this).debug("updateFavoritesOrder for $where from $fromPosition, to $toPosition")
        // While the toggle is off, reorders are ignored.
        if (isFeatureToggleEnabledUC.isEnabled((FeatureToggle.FAVORITES_SORTING))) {
            // Persist order according to displayed list
            if (persistOrder(favoritesIds)) {
                trackActionUC.execute(actionKey = "Tap.ChangeFavoriteOrder")

                // The move is applied to the stored order re-read from storage, not to the emitted
                // list.
                saveFavoritesIds(moveItem(getSharedPreferencesFavoritesIds(), fromPosition, toPosition))
                // Makes combineLatest re-sort with the new stored order.
                sortingChanged.onNext(true)
            }
        }
    }

    override fun getSortedFavorites(
        favorites: Observable<List<FavoriteProgram>>,
        homeApplianceId: String?
    ): Observable<List<FavoriteProgram>> {
        return Observable.combineLatest(if (where == FavoritesSortingPlacement.APPLIANCE_DASH) {
            // Must be set before any key is built for this placement.
            this.applianceId = homeApplianceId
            getAccountIdUC.observeAccountId().distinctUntilChanged().asObservableWithDefaults()
        } else {
            getAccountIdUC.observeAccountId().distinctUntilChanged().asObservableWithDefaults()
        },
            favorites.doOnNext { list ->
                favoritesIds = list.map { it.idAlias }
                // Runs before combineLatest sees the list, so the sort reads synced ids.
                syncFavorites(favoritesIds)
            },
            sortingChanged) { _, favorites, _ -> sortFavoritesList(favorites).also { shown -> favoritesIds = shown.map { it.idAlias } } }
    }
}
