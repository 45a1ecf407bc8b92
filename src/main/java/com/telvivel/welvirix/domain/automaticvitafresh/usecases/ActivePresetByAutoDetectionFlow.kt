/*
 * Adapts a nullable Boolean flow into a flow of CompartmentKeyInfo tagged with key, handing each
 * value to ActivePresetByAutoDetectionCollector, which wraps non-null values and passes nulls
 * through.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivePresetByAutoDetectionFlow(
    private val source: Flow<Boolean?>,
    private val key: String
) : Flow<CompartmentKeyInfo<Boolean?>?> {
    override suspend fun collect(collector: FlowCollector<CompartmentKeyInfo<Boolean?>?>) {
        // Each call to collect starts a new collection of source.
        source.collect(ActivePresetByAutoDetectionCollector(collector, key))
    }
}
