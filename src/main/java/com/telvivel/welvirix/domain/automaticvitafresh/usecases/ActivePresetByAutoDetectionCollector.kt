package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each non-null value with [key]; a null value is passed on as null.
 */
internal class ActivePresetByAutoDetectionCollector<T>(
    private val collector: FlowCollector<CompartmentKeyInfo<T?>?>,
    private val key: String
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // A null value is forwarded as null, not skipped, so downstream still sees the value
        // disappear.
        collector.emit(value?.let { CompartmentKeyInfo(key, it) })
    }
}
