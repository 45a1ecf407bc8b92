/*
 * Supplies an appliance's connection state by id from the registry, either as a stream that
 * follows the current appliance or as a single current value.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import kotlinx.coroutines.flow.emptyFlow
import app.homeappliance.ConnectionStateSource
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetApplianceConnectionStateUCImpl(
    private val repo: HomeApplianceRegistry
) : ConnectionStateSource {

    override fun observeConnectionState(homeApplianceId: String): Flow<ConnectionState> {
        // Nothing is emitted while the registry reports no appliance. Repeated equal states are
        // passed through, because this stream applies no distinctUntilChanged.
        return repo.observeHomeAppliance(homeApplianceId).flatMapLatest { ha ->
            ha?.observeConnectionState() ?: emptyFlow()
        }
    }

    override fun getConnectionState(homeApplianceId: String): ConnectionState? {
        // Null when the id is unknown or the appliance reports no state.
        return repo.get(homeApplianceId)?.getConnectionState()
    }
}
