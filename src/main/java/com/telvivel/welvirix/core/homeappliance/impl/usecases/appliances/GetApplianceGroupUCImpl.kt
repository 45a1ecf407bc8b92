/*
 * Reads an appliance's group from its type property, either once or as a stream. The stream
 * follows whichever appliance instance the registry currently emits for the id.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.homeappliance.HomeApplianceGroupSource

class GetApplianceGroupUCImpl(
    private val repository: HomeApplianceRegistry,
) : HomeApplianceGroupSource {
    /**
     * Returns null when the id is not registered.
     */
    override fun getHomeApplianceGroup(homeApplianceId: String): HomeApplianceGroup? =
        repository[homeApplianceId]?.type

    override fun observeHomeApplianceGroup(homeApplianceId: String): Flow<HomeApplianceGroup?> =
        repository
            .observeHomeAppliance(homeApplianceId)
            .flatMapLatest {
                // An absent appliance emits an explicit null rather than nothing, so collectors
                // see the group disappear. With no distinctUntilChanged here, consecutive equal
                // groups can each reach collectors.
                it?.observeType() ?: flowOf(null)
            }
}
