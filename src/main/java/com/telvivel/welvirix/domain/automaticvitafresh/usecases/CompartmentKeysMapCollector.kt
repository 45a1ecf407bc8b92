package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that pairs each emitted key list with the compartment id.
 */
class CompartmentKeysMapCollector<T>(
    private val collector: FlowCollector<Pair<String, List<String>>>,
    private val compartmentId: String
) : FlowCollector<T> {
    /**
     * Each value must be a List; anything else throws ClassCastException here, and element types
     * are not checked.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            Pair<String, List<String>>(
                compartmentId,
                value as List<String>
            )
        )
    }
}
