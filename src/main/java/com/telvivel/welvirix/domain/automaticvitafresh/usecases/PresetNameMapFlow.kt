package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preset name of the source to a key info of the compartment.
 */
class PresetNameMapFlow(
    private val source: Flow<String>,
    private val compartmentId: String
) : Flow<CompartmentKeyInfo<String>?> {
    /**
     * Emits only non-null key infos, one per source string, each tagged with compartmentId;
     * nothing is filtered or merged.
     */
    override suspend fun collect(collector: FlowCollector<CompartmentKeyInfo<String>?>) {
        source.collect(
            PresetNameMapCollector(
                collector,
                compartmentId
            )
        )
    }
}
