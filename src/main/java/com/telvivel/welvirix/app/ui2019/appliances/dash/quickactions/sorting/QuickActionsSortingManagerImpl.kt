/*
 * Keeps a saved order of quick action IDs for each appliance and account, stored in a key-value
 * store as a JSON string array, and sorts incoming quick action lists by that order.
 * getSortedQuickActions syncs the stored IDs with each emitted list, dropping IDs no longer
 * present and appending new ones. It re-sorts whenever the list, the account ID or the stored
 * order changes. orderAfterSort merges a user-chosen order into the stored IDs and signals
 * sortedOrderChanges so subscribed streams re-sort. A per-appliance enabled flag, gated by the
 * QUICK_ACTIONS_SORTING feature toggle, decides whether the stored order is applied; without a
 * current account ID, keys resolve to null and nothing is read or written.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting

import app.logging2.loggerOf
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import rx.subjects.BehaviorSubject

class QuickActionsSortingManagerImpl(
    private val keyValueStore: KeyValueStore,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getCurrentAccountIdUC: GetCurrentAccountIdUC
) : QuickActionsSortingManager {

    /**
     * Seeded with Unit so combineLatest can emit before any reorder happens. One instance serves
     * every haId, so a reorder for one appliance re-runs sorting for all subscribed lists.
     */
    private val sortedOrderChanges = BehaviorSubject.create(Unit)

    override fun getSortedQuickActions(
        quickActions: rx.Observable<List<QuickActionItemModel>>,
        haId: String?
    ): rx.Observable<List<QuickActionItemModel>> {
        // With a null haId the stream is returned untouched: no syncing, no sorting and no store
        // access.
        if (haId == null) {
            loggerOf(this).info("Will not sort quick actions for empty homeApplianceId")
            return quickActions
        }

        // The sort lambda ignores the account ID value; its emissions only trigger a re-sort,
        // because store keys are built from the current account ID at call time. Null IDs are
        // dropped and repeats are suppressed.
        val accountIdChange = getCurrentAccountIdUC.executeRx().filterNotNull().distinctUntilChanged()
        // Syncing runs as a side effect on each emitted list before combineLatest sorts it, so the
        // stored order covers the IDs being sorted.
        val quickActionsAsIds = quickActions.doOnNext { list ->
            syncQuickActionOrder(list.map { it.identifier }, haId)
        }

        return rx.Observable.combineLatest(
            accountIdChange,
            quickActionsAsIds,
            sortedOrderChanges
        ) { _, qa, _ -> sortQuickActions(qa, haId) }
    }

    override fun orderAfterSort(sortedIdsList: List<String>, haId: String) {
        loggerOf(this).info("orderAfterSort for $haId is : $sortedIdsList")

        // ensureSortingEnabled writes the appliance's enabled flag as a side effect and returns
        // true whenever an account ID exists.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.QUICK_ACTIONS_SORTING) && ensureSortingEnabled(haId)) {
            val storedQuickActionIds = getStoredQuickActionIds(haId)

            // Nothing is saved or tracked until a list has been synced at least once; an empty
            // store leaves no order to merge into.
            if (storedQuickActionIds.isNotEmpty()) {
                trackAnalyticsActionUC.execute("Tap.ChangeQuickActionsOrder")
                val mergedIds = mergeSortedIds(storedQuickActionIds, sortedIdsList)

                saveQuickActionIds(mergedIds, haId)
                // Pushes a fresh trigger so every combineLatest stream re-sorts with the saved
                // order.
                sortedOrderChanges.onNext(Unit)
            }
        }
    }

    /**
     * Order matters: retain prunes stale IDs first, or clears them all when sorting is disabled,
     * and then add appends IDs seen for the first time. For example, stored [a,b,c] with list
     * [c,d,a] becomes [a,c] and then [a,c,d].
     */
    private fun syncQuickActionOrder(quickActionIds: List<String>, haId: String) {
        retainStoredQuickActionIds(quickActionIds, haId)
        addMissingQuickActionIds(quickActionIds, haId)
    }

    private fun retainStoredQuickActionIds(quickActionIds: List<String>, haId: String) {
        // When sorting is off, the empty filter set wipes the stored order.
        val validIds = if (isSortingEnabled(haId)) quickActionIds else emptyList()
        val storedQuickActionIds = getStoredQuickActionIds(haId).filter { validIds.contains(it) }
        saveQuickActionIds(storedQuickActionIds, haId)
    }

    private fun addMissingQuickActionIds(quickActionIds: List<String>, haId: String) {
        // Writes the enabled flag if it was off, so the first sync of a list turns it on; only a
        // missing account ID stops this.
        if (!ensureSortingEnabled(haId)) return

        val storedQuickActionIds = getStoredQuickActionIds(haId)
        val updatedIds = ArrayList<String>().apply {
            addAll(storedQuickActionIds)

            quickActionIds.forEach { newId ->
                if (!storedQuickActionIds.contains(newId)) {
                    add(newId)
                }
            }
        }

        saveQuickActionIds(updatedIds, haId)
    }

    private fun saveQuickActionIds(ids: List<String>, haId: String) {
        // Silently skipped when no account ID is available.
        val orderKey = getSortedQuickActionsKey(haId) ?: return
        val idsJson = Json.encodeToString(ids)
        keyValueStore.putString(orderKey, idsJson)
    }

    /**
     * sortedWith is stable, so items that compare equal keep their incoming order.
     */
    private fun sortQuickActions(quickActions: List<QuickActionItemModel>, haId: String): List<QuickActionItemModel> {
        if (!isSortingEnabled(haId)) return quickActions

        val storedIds = getStoredQuickActionIds(haId)
        return quickActions.sortedWith { a, b ->
            compareByStoredIndex(storedIds, a, b)
        }
    }

    private fun compareByStoredIndex(
        storedIds: ArrayList<String>,
        a: QuickActionItemModel,
        b: QuickActionItemModel
    ): Int {
        // For example, stored [x,y] with items [z,y,x] sorts to [z,x,y]: unstored z goes first,
        // and x precedes y by stored index.
        val indexA = storedIds.indexOf(a.identifier)
        val indexB = storedIds.indexOf(b.identifier)

        return when {
            indexA == -1 && indexB == -1 -> 0 // Neither is stored, keep the order as is
            indexA == -1 -> -1 // Items without a stored ID come first
            indexB == -1 -> 1 // Items without a stored ID come first
            else -> indexA.compareTo(indexB)
        }
    }

    private fun isSortingEnabled(haId: String): Boolean {
        // Without an account ID, sorting is off. When the feature toggle is off, the flag is also
        // reset to false in the store, so sorting stays disabled after the toggle returns until
        // ensureSortingEnabled runs again.
        val enabledPrefsKey = getEnabledStoreKey(haId) ?: return false

        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.QUICK_ACTIONS_SORTING)) {
            return keyValueStore.getBoolean(enabledPrefsKey, false)
        }

        keyValueStore.putBoolean(enabledPrefsKey, false)
        return false
    }

    /**
     * Returns true whenever an account ID exists, whether or not the flag was already set. It
     * writes true only when isSortingEnabled reports false, and isSortingEnabled first writes
     * false itself if the toggle is off.
     */
    private fun ensureSortingEnabled(haId: String): Boolean {
        val enabledPrefsKey = getEnabledStoreKey(haId) ?: return false

        if (!isSortingEnabled(haId)) {
            keyValueStore.putBoolean(enabledPrefsKey, true)
        }
        return true
    }

    private fun getStoredQuickActionIds(haId: String): ArrayList<String> {
        val orderKey = getSortedQuickActionsKey(haId) ?: return ArrayList()
        // A missing or empty value yields an empty list; a string that fails to parse is handed to
        // runOrLog with an empty-list default.
        val idsJson = keyValueStore.getString(orderKey, "") ?: ""

        return if (idsJson.isNotEmpty()) {
            runOrLog(ArrayList(), "Could not deserialize quick actions' IDs JSON array: $idsJson") {
                Json.decodeFromString<ArrayList<String>>(idsJson)
            }
        } else {
            ArrayList()
        }
    }

    /**
     * Merge the two ID lists together in order to update them in the shared prefs.
     * Keep sortedIds order for the common ones.
     * Place new IDs after common ones in their original order.
     *
     * @param storedIds previously stored IDs, in the order as stored
     * @param sortedIds newer version of the IDs, only the order is important
     */
    private fun mergeSortedIds(storedIds: List<String>, sortedIds: List<String>): List<String> {
        if (storedIds.isEmpty()) return emptyList()

        // For example, stored [a,b,c,d] with sorted [c,x,a,b] gives [c,a,b,d]: x is dropped
        // because it was never stored, and d goes last.
        val result: MutableList<String> = sortedIds.filter { storedIds.contains(it) }.toMutableList()
        val newIds = storedIds.filter { !sortedIds.contains(it) }

        result.addAll(newIds)
        if (result.isEmpty()) {
            return storedIds
        }

        // Every stored ID is a key in indexMap, so the final sort puts storedIds into the order of
        // result. For a duplicate in sortedIds, toMap keeps its last index.
        val indexMap = result.mapIndexed { index, id -> Pair(id, index) }.toMap()
        return storedIds.sortedWith(IndexComparator(indexMap))
    }

    /**
     * compareValues places a missing (null) index before any present one.
     */
    private class IndexComparator(val indexMap: Map<String, Int>) : Comparator<String> {
        override fun compare(a: String, b: String): Int {
            return compareValues(indexMap[a], indexMap[b])
        }
    }

    /**
     * Keys join the store key name, the appliance ID and the account ID, so each account keeps its
     * own order for each appliance.
     */
    private fun getSortedQuickActionsKey(haId: String): String? {
        val accountId = getCurrentAccountIdUC.getAccountId() ?: return null
        return "${StoreKey.SORTED_QUICK_ACTIONS.storedKey}_${haId}_$accountId"
    }

    /**
     * The enabled flag uses the same key scheme with its own key name.
     */
    private fun getEnabledStoreKey(haId: String): String? {
        val accountId = getCurrentAccountIdUC.getAccountId() ?: return null
        return "${StoreKey.SORTED_QUICK_ACTIONS_ENABLED.storedKey}_${haId}_$accountId"
    }
}
