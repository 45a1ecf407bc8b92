/*
 * Turns an appliance's compartment-layout list into a live list of compartment infos. The layout
 * list is observed and expanded into pairs of compartment id and property keys. Each pair becomes
 * one flow that joins the compartment's type, its two auto-detection flags and its preset name,
 * each found by matching the last segment of a key. Because of flatMapLatest at each level, a new
 * layout cancels the older inner flows, so results follow the latest layout. Compartments for
 * which the builder returns null are left out of the list.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import compartment.AutomaticVitaFreshCompartmentInfo
import compartment.CompartmentKeyInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import lists.GetListPropertyKeysUC
import lists.GetListsUseCase
import app.homeappliance.data.ApplianceTypedReader

internal class GetAutomaticVitaFreshCompartmentsImplUC(
    private val getListsUC: GetListsUseCase,
    internal val getListPropertyKeysUC: GetListPropertyKeysUC,
    internal val getPropertyValueUC: ApplianceTypedReader,
) : GetAutomaticVitaFreshCompartmentsUC {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeCompartments(haId: String): Flow<List<AutomaticVitaFreshCompartmentInfo>> {
        return getCompartmentIdAndKeys(haId)
            .flatMapLatest {
                // combine over no flows emits nothing, so this branch makes sure collectors still
                // get an empty list when there are no compartments.
                if (it.isEmpty()) {
                    flowOf(emptyList<AutomaticVitaFreshCompartmentInfo>())
                } else {
                    // The first list is emitted only once every compartment flow has emitted.
                    // Entries keep the order of the pairs, and any later change in one compartment
                    // re-emits the whole list.
                    combine(it.map { (compartmentId, keys) -> getAutomaticVitaFreshCompartment(haId, compartmentId, keys) }) {
                        it.filterNotNull()
                    }
                }
            }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getCompartmentIdAndKeys(haId: String): Flow<List<Pair<String, List<String>>>> {
        val listId = "Refrigeration.Common.StatusList.Appliance.CompartmentLayouts"
        // Each new layout list restarts the key expansion, and the previous expansion is
        // cancelled.
        return getListsUC.executeRx(haId, listId)
            .flatMapLatest { list -> flatMapCompartmentKeys(haId, list) }
    }

    internal fun getCompartmentKeys(
        homeApplianceId: String,
        compartmentListKeys: List<String>,
    ): Flow<List<Pair<String, List<String>>>> {
        // Pairs each list key with its property keys, keeping the input order, and emits only once
        // every key's flow has produced a value. With an empty compartmentListKeys this combine
        // has no flows and emits nothing.
        return combine(
            compartmentListKeys
                .map { listKey ->
                    getListPropertyKeysUC
                        .executeRx(homeApplianceId, listKey)
                        .map {
                            Pair(listKey, it)
                        }
                }
        ) {
            it.toList()
        }
    }

    private fun getAutomaticVitaFreshCompartment(
        haId: String,
        compartmentId: String,
        keys: List<String>,
    ): Flow<AutomaticVitaFreshCompartmentInfo?> {
        // Every getter emits null when its key is absent, so a missing property still lets the
        // combine emit. The compartment is rebuilt whenever any of the four values changes.
        return combine(
            getCompartmentType(haId, keys),
            getActivePresetByAutoDetection(haId, keys),
            getPresetAutoDetection(haId, keys),
            getPresetName(haId, keys),
        ) { type, activePresetByAutoDetection, presetAutoDetection, presetName ->
            buildAutomaticVitaFreshCompartment(
                compartmentId,
                type,
                activePresetByAutoDetection,
                presetAutoDetection,
                presetName,
            )
        }
    }

    private fun getCompartmentType(
        homeApplianceId: String,
        keys: List<String>,
    ): Flow<CompartmentKeyInfo<String>?> {
        return getCompartmentKeyInfo(
            homeApplianceId = homeApplianceId,
            compartmentKey = AutomaticVitaFreshKey.TYPE,
            keys = keys,
        )
    }

    private fun getActivePresetByAutoDetection(
        homeApplianceId: String,
        keys: List<String>,
    ): Flow<CompartmentKeyInfo<Boolean>?> {
        return getCompartmentKeyInfo<Boolean>(
            homeApplianceId = homeApplianceId,
            compartmentKey = AutomaticVitaFreshKey.ACTIVE_PRESET_BY_AUTO_DETECTION,
            keys = keys,
        )
    }

    private fun getPresetAutoDetection(
        homeApplianceId: String,
        keys: List<String>,
    ): Flow<CompartmentKeyInfo<Boolean>?> {
        return getCompartmentKeyInfo<Boolean>(
            homeApplianceId = homeApplianceId,
            compartmentKey = AutomaticVitaFreshKey.PRESET_AUTO_DETECTION,
            keys = keys,
        )
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getPresetName(
        haId: String,
        keys: List<String>,
    ): Flow<CompartmentKeyInfo<String>?> {
        // The name key depends on the active preset, so a preset change cancels the previous name
        // observation. findKey is run on the single-element list, so it yields the key only when
        // that key's last segment is "Name".
        return getPresetNameKey(haId, keys).flatMapLatest { nameKey ->
            getCompartmentKeyInfo<String>(
                homeApplianceId = haId,
                compartmentKey = AutomaticVitaFreshKey.NAME,
                keys = listOf(nameKey),
            )
        }
    }

    // The active preset's value is a list; its property keys contain the preset's name key.
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getPresetNameKey(
        haId: String,
        keys: List<String>,
    ): Flow<String> {
        // Emits the name key while an active preset exists and its list holds a key ending in "Name";
        // otherwise an empty string is emitted, which matches no key.
        return getActivePreset(haId, keys)
            .flatMapLatest { activePreset ->
                activePreset?.value?.let { presetList ->
                    getListPropertyKeysUC.executeRx(haId, presetList)
                        .map { presetKeys -> findKey(presetKeys, AutomaticVitaFreshKey.NAME) ?: "" }
                } ?: flowOf("")
            }
    }

    private fun getActivePreset(
        homeApplianceId: String,
        keys: List<String>,
    ): Flow<CompartmentKeyInfo<String>?> {
        val compartmentKey = AutomaticVitaFreshKey.PRESET

        return getCompartmentKeyInfo(
            homeApplianceId = homeApplianceId,
            compartmentKey = compartmentKey,
            keys = keys,
        )
    }

    private inline fun <reified T : Any> getCompartmentKeyInfo(
        homeApplianceId: String,
        compartmentKey: AutomaticVitaFreshKey,
        keys: List<String>,
    ): Flow<CompartmentKeyInfo<T>?> {
        // A key that is not in the list gives one null emission. A null value from the reader is
        // mapped to null instead of being wrapped with its key.
        return findKey(keys, compartmentKey)?.let { key ->
            getPropertyValueUC.observe(homeApplianceId, key, T::class)
                .asFlow()
                .map { value -> value?.let { CompartmentKeyInfo(key, it) } }
        } ?: flowOf(null)
    }

    // Finds the key whose last dot-separated segment equals the compartment key's value.
    internal fun findKey(
        list: List<String>,
        compartmentKey: AutomaticVitaFreshKey,
    ): String? {
        // For example, in "a.b.Type" the last segment "Type" matches TYPE. When several keys share
        // the segment, the first one wins. A key without dots is compared whole, and an empty list
        // returns null.
        return list.firstOrNull { it.split(".").last() == compartmentKey.value }
    }

    /**
     * Each value is the final dot-separated segment that findKey compares against, and the match
     * is case-sensitive.
     */
    internal enum class AutomaticVitaFreshKey(val value: String) {
        TYPE("Type"),
        ACTIVE_PRESET_BY_AUTO_DETECTION("ActivePresetByAutoDetection"),
        PRESET_AUTO_DETECTION("PresetAutoDetection"),
        PRESET("Preset"),
        NAME("Name"),
    }
}
