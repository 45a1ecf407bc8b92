/*
 * Turns a nullable boolean source into a flow of compartment key infos by collecting it through
 * PresetAutoDetectionKeyInfoCollector.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PresetAutoDetectionKeyInfoFlow(
    private val source: Flow<Boolean?>,
    private val compartmentId: String
) : Flow<CompartmentKeyInfo<Boolean>?> {
    override suspend fun collect(collector: FlowCollector<CompartmentKeyInfo<Boolean>?>) {
        // A null from the source reaches the collector as null, not as a wrapped value.
        return source.collect(
            PresetAutoDetectionKeyInfoCollector(
                collector,
                compartmentId
            )
        )
    }
}
