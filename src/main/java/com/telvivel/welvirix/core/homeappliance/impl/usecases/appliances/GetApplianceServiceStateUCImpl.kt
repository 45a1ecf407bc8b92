/*
 * Reads an appliance's service state from the registry, either once or as a stream. The stream
 * always follows the latest appliance instance emitted for haId.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import kotlinx.coroutines.flow.emptyFlow
import com.telvivel.welvirix.core.homeappliance.api.data.ServiceState
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.ServiceStateSource

class GetApplianceServiceStateUCImpl(
    private val repository: HomeApplianceRegistry,
) : ServiceStateSource {

    /**
     * Returns null when haId is not in the registry.
     */
    override fun getServiceState(haId: String): ServiceState? =
        repository[haId]?.getServiceState()

    /**
     * flatMapLatest cancels the previous instance's state stream. While no appliance exists, no
     * state is emitted. An equal state from a replacement instance is suppressed by
     * distinctUntilChanged.
     */
    override fun observeServiceState(haId: String): Flow<ServiceState> =
        repository
            .observeHomeAppliance(haId)
            .flatMapLatest { it?.observeServiceState() ?: emptyFlow() }
            .distinctUntilChanged()
}
