/*
 * Wraps a nullable string source so each value reaches collectors as a compartment key info, or as
 * null.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompartmentTypeKeyInfoFlow(
    private val source: Flow<String?>,
    private val compartmentId: String
) : Flow<CompartmentKeyInfo<String>?> {
    override suspend fun collect(collector: FlowCollector<CompartmentKeyInfo<String>?>) {
        // Each collect call starts its own collection of the source.
        return source.collect(CompartmentTypeKeyInfoCollector(collector, compartmentId))
    }
}
