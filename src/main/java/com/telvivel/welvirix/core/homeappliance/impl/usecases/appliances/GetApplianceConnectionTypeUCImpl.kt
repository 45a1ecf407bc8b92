/*
 * Reads an appliance's connection type from the registry, either once from the current entry or as
 * a stream that follows the entry whenever the registry emits it again.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import kotlinx.coroutines.flow.emptyFlow
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.ConnectionTypeProvider

class GetApplianceConnectionTypeUCImpl(
    private val repository: HomeApplianceRegistry,
) : ConnectionTypeProvider {

    /**
     * Returns null when the registry has no entry for haId.
     */
    override fun getConnectionType(haId: String): ConnectionType? =
        repository[haId]?.getConnectionType()

    /**
     * A new emission switches to that appliance's observeLinkType stream. A missing appliance
     * emits nothing. Repeats of the same type are dropped.
     */
    override fun observeConnectionType(haId: String): Flow<ConnectionType> =
        repository
            .observeHomeAppliance(haId)
            .flatMapLatest { it?.observeLinkType() ?: emptyFlow() }
            .distinctUntilChanged()
}
