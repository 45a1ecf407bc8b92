/*
 * Generic form of the Boolean flow: each non-null value of source is paired with key by
 * CompartmentKeyInfoCollector, and a null value stays null.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.CompartmentKeyInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CompartmentKeyInfoFlow<T>(
    private val source: Flow<T?>,
    private val key: String
) : Flow<CompartmentKeyInfo<T?>?> {
    override suspend fun collect(collector: FlowCollector<CompartmentKeyInfo<T?>?>) {
        // Each call to collect starts a new collection of source.
        source.collect(CompartmentKeyInfoCollector(collector, key))
    }
}
