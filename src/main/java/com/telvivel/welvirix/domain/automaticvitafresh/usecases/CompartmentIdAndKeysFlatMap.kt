package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import kotlinx.coroutines.flow.flowOf

/**
 * Maps a list of compartment keys to a flow of their values.
 *
 * An empty key list yields a flow of a single empty list.
 *
 * @param haId The home appliance identifier
 * @param keys List of data point keys for the compartment
 * @return Flow emitting lists of key values
 */
internal fun GetAutomaticVitaFreshCompartmentsImplUC.flatMapCompartmentKeys(
    haId: String,
    keys: List<String>
) = if (keys.isEmpty()) {
    // Emits one empty list and completes, without calling getCompartmentKeys for an empty key
    // list.
    flowOf(emptyList())
} else {
    getCompartmentKeys(haId, keys)
}
