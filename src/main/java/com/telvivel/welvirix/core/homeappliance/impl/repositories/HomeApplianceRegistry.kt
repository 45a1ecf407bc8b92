package com.telvivel.welvirix.core.homeappliance.impl.repositories

import homeappliance.model.HomeAppliance2
import kotlinx.coroutines.flow.Flow

interface HomeApplianceRegistry {

    /**
     * Observe the home appliance for given id.
     */
    fun observeHomeAppliance(id: String): Flow<HomeAppliance2?>

    /**
     * key names the scheduled task. The implementation forwards item, key, timeInterval and cancel
     * unchanged to its source.
     */
    fun startPolling(item: () -> Unit, key: String, timeInterval: Long, cancel: () -> Unit)

    /**
     * Register a new home appliance at the source.
     */
    fun register(homeAppliance: HomeAppliance2)

    /**
     * Deregister a home appliance from the source.
     */
    fun deregister(homeApplianceId: String)

    /**
     * Observe all registered home appliances.
     */
    fun observeAll(): Flow<List<HomeAppliance2>>

    /**
     * Get a home appliance previously registered.
     */
    operator fun get(id: String): HomeAppliance2?

    /**
     * Get the list of home appliances previously registered.
     */
    fun getAll(): List<HomeAppliance2>

}
