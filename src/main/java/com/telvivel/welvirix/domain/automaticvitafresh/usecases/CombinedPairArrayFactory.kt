package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import kotlinx.coroutines.flow.Flow

/**
 * Creates an empty array to hold combined pairs of key-value data.
 * The array size matches the number of flows being combined.
 */
internal fun createCombinedPairArray(flows: Array<Flow<*>>) = arrayOfNulls<Pair<String, Any?>>(flows.size)
