package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each key list of the source to a pair with the compartment id.
 */
class CompartmentKeysMapFlow(
    private val source: Flow<List<String>>,
    private val compartmentId: String
) : Flow<Pair<String, List<String>>> {
    /**
     * Each collect subscribes to the source anew and tags every emitted list with compartmentId.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String, List<String>>>) {
        return source.collect(CompartmentKeysMapCollector(collector, compartmentId))
    }
}
