package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each non-null value with [key]; a null value is passed on as null.
 */
internal class CompartmentKeyInfoCollector<T>(
    private val collector: FlowCollector<CompartmentKeyInfo<T?>?>,
    private val key: String
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Null is forwarded rather than filtered, so a missing value still reaches downstream as
        // null.
        collector.emit(value?.let { CompartmentKeyInfo(key, it) })
    }
}
