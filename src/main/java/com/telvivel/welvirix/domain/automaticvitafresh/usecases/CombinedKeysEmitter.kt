package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the combined results of multiple flow values.
 *
 * Called when any of the input flows emits a new value. Collects all
 * the latest values from all flows and emits them as a single event.
 *
 * @param pairs Array of the latest key-value pairs
 */
internal suspend fun FlowCollector<List<*>>.emitCombinedKeys(pairs: Array<Pair<*, *>?>) {
    // toList copies the array, so later writes to pairs leave the emitted list unchanged.
    emit(pairs.toList())
}
