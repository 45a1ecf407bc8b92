package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Combines the key flows of all compartments into a single list.
 */
class CompartmentKeysCombineFlow(
    private val flows: Array<Flow<Pair<String, List<String>>>>
) : Flow<List<Pair<String, List<String>>>> {

    /**
     * No list is emitted until every flow has emitted once; after that, each new value from any
     * flow yields a fresh combined list.
     */
    override suspend fun collect(collector: FlowCollector<List<Pair<String, List<String>>>>) {
        // The combine operator over all flows, each combined array turned into a list
        collector.emitAll(combine(flows.asList()) { it.toList() })
    }
}
