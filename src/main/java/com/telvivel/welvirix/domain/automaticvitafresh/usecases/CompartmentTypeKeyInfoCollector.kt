/*
 * Tags each non-null value with the compartment id before passing it downstream.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.FlowCollector

class CompartmentTypeKeyInfoCollector<T : Any>(
    private val collector: FlowCollector<CompartmentKeyInfo<T>?>,
    private val compartmentId: String
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // A null value is forwarded as null, not wrapped.
        collector.emit(value?.let { CompartmentKeyInfo(compartmentId, it) })
    }
}
