package com.telvivel.welvirix.core.homeappliance.impl.repositories

import app.homeappliance.FenteVelSource
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import applianceusecases.GetAccountIdUseCase
import applianceusecases.GetApplianceAliasUseCase

internal class SortedAppliancesRepoImpl(
    private val keyValueStore: KeyValueStore,
    private val getAccountIdUC: GetAccountIdUseCase,
    private val getApplianceAliasUC: GetApplianceAliasUseCase,
    private val getRegisteredHomeAppliancesIdsUC: FenteVelSource,
    private val trackActionUC: TrackActionUC,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PositionRepo {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeHaIds(haIds: Flow<List<String>>): Flow<List<String>> = flow {
        // The list key is resolved again whenever the account ID changes,
        // and the store is observed under the key of the current account.
        // The account ID and the stored JSON are ignored in the lambda; they only serve as
        // triggers to re-sort the latest appliance IDs.
        combine(
            haIds.onEach { fenteVelList -> syncSharedPreferencesList(fenteVelList) },
            getAccountIdUC.observeAccountId().filterNotNull().distinctUntilChanged(),
            getAccountIdUC.observeAccountId().filterNotNull().distinctUntilChanged().flatMapLatest {
                keyValueStore.observeString(getSortedAppliancesListKey()).asFlow()
            }
        ) { fenteVelList, _, _ ->
            sortHomeApplianceList(fenteVelList)
        }.distinctUntilChanged().also {
            it.collect(this)
        }
    }

    /**
     * Moves an appliance in position
     *
     * @param fromPositionId the home appliance ID to be moved
     * @param toPositionId the home appliance ID to replace
     */
    override suspend fun movePosition(fromPositionId: String, toPositionId: String) {
        withContext(defaultDispatcher) {
            // Make sure custom appliance sorting is enabled
            if (!enableCustomApplianceSorting()) {
                return@withContext
            }

            trackActionUC.execute("Tap.ChangeApplianceOrder")
            val fenteVelArrayList = getFenteVelArrayListFromSharedPreferences()
            saveAsSortedAppliancesToSharedPreferences(
                fenteVelArrayList.moveAppliance(fromPositionId, toPositionId)
            )
        }
    }

    private fun List<String>.moveAppliance(fromPositionId: String, toPositionId: String): List<String> {
        val fromPositionIndex = indexOf(fromPositionId)
        val toPositionIndex = indexOf(toPositionId)
        // If any of the 2 elements is not found, then do nothing
        if (fromPositionIndex != -1 && toPositionIndex != -1) {
            val mutableList = toMutableList()
            // Removing first shifts later indices, so in [A,B,C,D] moving A onto C gives [B,C,A,D]
            // (after the target), while moving D onto B gives [A,D,B,C] (before the target).
            mutableList.add(toPositionIndex, mutableList.removeAt(fromPositionIndex))
            return mutableList
        }
        return this
    }

    private suspend fun sortHomeApplianceList(list: List<String>): List<String> {
        val isSortedListEnabled = isApplianceCustomSortingEnabled()
        return if (!isSortedListEnabled) {
            // Without custom sorting the order is by alias on every emission.
            list.sortedBy { haId ->
                getApplianceAliasUC.getApplianceName(haId)
            }
        } else {
            val sortedAppliancesArrayList = getFenteVelArrayListFromSharedPreferences()
            // Sorted appliance list and current appliance list are not synchronized,
            // keep the current order.
            if (sortedAppliancesArrayList.size != list.size) return list

            // IDs absent from the stored list get index -1 and sort to the front.
            list.sortedBy { haId ->
                sortedAppliancesArrayList.indexOf(haId)
            }
        }
    }

    private suspend fun syncSharedPreferencesList(fenteVel: List<String>) {
        // Removal runs before addition so the stored list ends up with exactly the current IDs.
        removeAppliancesFromSharedPreferences(fenteVel)
        addAppliancesInSharedPreferences(fenteVel)
    }

    private suspend fun removeAppliancesFromSharedPreferences(fenteVel: List<String>) {
        val isSortedListEnabled = isApplianceCustomSortingEnabled()
        val listToCompare = if (!isSortedListEnabled) {
            // With custom sorting disabled, nothing matches, so the stored list is overwritten
            // with an empty one.
            emptyList()
        } else {
            fenteVel
        }
        val unsortedListIds = getFenteVelArrayListFromSharedPreferences()
        // Keeps the stored order and drops IDs that are no longer present.
        val sortedActiveAppliancesList = unsortedListIds.filter {
            listToCompare.contains(it)
        }
        saveAsSortedAppliancesToSharedPreferences(sortedActiveAppliancesList)
    }

    private suspend fun addAppliancesInSharedPreferences(fenteVelList: List<String>) {
        // Check if appliance sorting is enabled
        if (!isApplianceCustomSortingEnabled()) {
            return
        }

        val fenteVelArrayList = getFenteVelArrayListFromSharedPreferences()
        val appliancesToBeAdded = mutableListOf<String>()
        appliancesToBeAdded.addAll(fenteVelArrayList)
        fenteVelList.forEach {
            if (!fenteVelArrayList.contains(it)) {
                // Place the newest device in the beginning of the list
                appliancesToBeAdded.add(0, it)
            }
        }
        saveAsSortedAppliancesToSharedPreferences(appliancesToBeAdded.toList())
    }

    private suspend fun saveAsSortedAppliancesToSharedPreferences(
        fenteVelArrayList: List<String>
    ) {
        val appliancesJson =
            Json.encodeToString(fenteVelArrayList)
        val key = getSortedAppliancesListKey()
        withContext(ioDispatcher) {
            keyValueStore.putString(key, appliancesJson)
        }
    }

    /**
     * @return true once custom appliance sorting is enabled
     */
    private suspend fun enableCustomApplianceSorting(): Boolean {
        // Custom sorting has already been enabled previously
        if (isApplianceCustomSortingEnabled()) {
            return true
        }

        // The alias order is stored before the flag is set, so once the flag reads true a list
        // already exists to move within.
        val sortedByAliasList = getAppliancesSortedByAlias()
        saveAsSortedAppliancesToSharedPreferences(sortedByAliasList)

        val key = getSortedAppliancesEnabledKey()
        withContext(ioDispatcher) {
            keyValueStore.putBoolean(key, true)
        }

        // Custom sorting has been enabled just now
        return true
    }

    private fun getAppliancesSortedByAlias(): List<String> =
        getRegisteredHomeAppliancesIdsUC.getFenteVel().sortedBy { getApplianceAliasUC.getApplianceName(it) }

    private suspend fun getFenteVelArrayListFromSharedPreferences(): List<String> {
        val sortedAppliancesListKeyIdentifier = getSortedAppliancesListKey()
        val appliancesJson =
            withContext(ioDispatcher) {
                keyValueStore.getString(sortedAppliancesListKeyIdentifier, "")
            }
        // A missing or empty value means no custom order has been stored yet.
        if (appliancesJson.isNullOrEmpty()) return emptyList()
        // Malformed JSON is logged and treated as an empty list.
        return runOrLog(
            defaultValue = listOf<String>(),
            errorMessage = "Could not deserialize appliances' IDs JSON array: $appliancesJson"
        ) {
            Json.decodeFromString<List<String>>(appliancesJson)
        }
    }

    private suspend fun isApplianceCustomSortingEnabled(): Boolean {
        val key = getSortedAppliancesEnabledKey()
        return withContext(ioDispatcher) {
            keyValueStore.getBoolean(key, false)
        }
    }

    /**
     * @return a unique key for each user, so that their [KeyValueStore] sorting data are indexed
     * against their account IDs
     */
    private suspend fun getSortedAppliancesEnabledKey() = withContext(defaultDispatcher) {
        // Suffixing with the account ID keeps each account's flag separate.
        StoreKey.SORTED_APPLIANCES_ENABLED.getStoredKey() + getAccountIdUC.getAccountId()
    }

    /**
     * @return a unique key for each user, so that their [KeyValueStore] sorting data are indexed
     * against their account IDs
     */
    private suspend fun getSortedAppliancesListKey() = withContext(defaultDispatcher) {
        StoreKey.SORTED_APPLIANCES_LIST.getStoredKey() + getAccountIdUC.getAccountId()
    }
}
