/*
 * Turns one nullable key into key infos: a present key is observed as a String property of
 * appliance haId, with nulls dropped and each value tagged with the key, while a null key yields
 * one null.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import kotlinx.coroutines.flow.filterNotNull
import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Flat map transformation code for getPresetName() in GetAutomaticVitaFreshCompartmentsImplUC (UC)
 */
internal class PresetNameTransform(
    private val outer: GetAutomaticVitaFreshCompartmentsImplUC,
    private val haId: String
) {
    suspend fun invoke(
        collector: FlowCollector<CompartmentKeyInfo<String>?>,
        value: String?
    ) {
        // emitAll suspends until the chosen flow completes, so a long-lived property observation
        // keeps invoke running.
        collector.emitAll(
            value?.let {
                PresetNameMapFlow(
                    outer.getPropertyValueUC
                        .observeFlow(
                            haId,
                            value,
                            String::class
                        )
                        .filterNotNull(),
                    value
                )
            }
                ?: flowOf(null)
        )
    }
}
