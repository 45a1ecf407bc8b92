/*
 * Forwards each non-null value downstream paired with the compartment id, and forwards a null
 * value as plain null.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.FlowCollector

class PresetAutoDetectionKeyInfoCollector<T : Any>(
    private val collector: FlowCollector<CompartmentKeyInfo<T>?>,
    private val compartmentId: String
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        collector.emit(value?.let { CompartmentKeyInfo(compartmentId, it) })
    }
}
