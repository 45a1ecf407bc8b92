/*
 * Implements the appliance registry by handing each call straight to the shared home appliance
 * source, which holds the registered appliances and their flows. The class keeps no state of its
 * own, so what register and deregister change is seen by get, getAll and the observe flows through
 * the source.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import homeappliance.model.HomeAppliance2
import kotlinx.coroutines.flow.Flow

class HomeApplianceRegistryImpl(
    private val source: HomeApplianceSource
) : HomeApplianceRegistry {

    override fun observeHomeAppliance(id: String): Flow<HomeAppliance2?> {
        return source.observeHomeAppliance(id)
    }

    /**
     * Polling is handed to the source's task scheduler, with key, interval and cancel callback
     * passed through unchanged.
     */
    override fun startPolling(item: () -> Unit, key: String, timeInterval: Long, cancel: () -> Unit) {
        source.scheduleTask(item, key, timeInterval, cancel)
    }

    override fun register(homeAppliance: HomeAppliance2) {
        source.addHomeAppliance(homeAppliance)
    }

    override fun deregister(homeApplianceId: String) {
        source.remove(homeApplianceId)
    }

    override fun observeAll(): Flow<List<HomeAppliance2>> {
        return source.observeAllHomeAppliances()
    }

    override fun get(id: String): HomeAppliance2? {
        return source.get(id)
    }

    override fun getAll(): List<HomeAppliance2> {
        return source.getAll()
    }

}
