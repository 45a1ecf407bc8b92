/*
 * Wraps every emitted value in a key info with the compartment id, so unlike the nullable
 * collectors it never emits null.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.FlowCollector

class PresetNameMapCollector<T>(
    private val collector: FlowCollector<CompartmentKeyInfo<String>?>,
    private val compartmentId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String, including null, fails this cast.
        collector.emit(
            CompartmentKeyInfo(
                compartmentId,
                value as String
            )
        )
    }
}
