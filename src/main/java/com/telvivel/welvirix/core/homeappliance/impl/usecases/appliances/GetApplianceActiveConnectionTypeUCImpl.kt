/*
 * Supplies an appliance's connection type by id from the registry, as a deduplicated stream or as
 * a current value.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import kotlinx.coroutines.flow.emptyFlow
import app.homeappliance.ConnectionTypeSource
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetApplianceActiveConnectionTypeUCImpl(
    private val homeApplianceRepo: HomeApplianceRegistry
) : ConnectionTypeSource {

    /**
     * While the registry reports no appliance, emptyFlow emits nothing. distinctUntilChanged also
     * suppresses an equal type carried over when the appliance object is replaced.
     */
    override fun observeConnectionType(haId: String): Flow<ConnectionType> {
        return homeApplianceRepo.observeHomeAppliance(haId)
            .flatMapLatest { ha ->
                ha?.observeConnectionType() ?: emptyFlow()
            }
            .distinctUntilChanged()
    }

    override fun getConnectionType(haId: String): ConnectionType? {
        // Null when the id is unknown or the appliance has no link type.
        return homeApplianceRepo.get(haId)?.getLinkType()
    }
}
