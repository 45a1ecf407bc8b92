package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

// Emits the preset name key for the given compartment key, or null when there is no key
internal class GetPresetNameKeyFlatMapLatest(
    private val uc: GetAutomaticVitaFreshCompartmentsImplUC,
    private val haId: String,
) {
    /**
     * A null compartment or null key emits one null instead of nothing; otherwise every emitted
     * key list is mapped to its NAME key.
     */
    suspend operator fun invoke(collector: FlowCollector<String?>, value: CompartmentKeyInfo<String>?) {
        collector.emitAll(
            value?.key?.let { key ->
                uc.getListPropertyKeysUC.executeRx(haId, key).map { keys ->
                    uc.findKey(keys, GetAutomaticVitaFreshCompartmentsImplUC.AutomaticVitaFreshKey.NAME)
                }
            } ?: flowOf(null)
        )
    }
}
