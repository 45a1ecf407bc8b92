/*
 * Declares a store of home appliances keyed by id, with snapshot reads, observable flows and
 * delayed tasks grouped by key.
 */
package com.telvivel.welvirix.core.homeappliance.impl.sources

import homeappliance.model.HomeAppliance2 as HomeAppliance
import kotlinx.coroutines.flow.Flow

interface HomeApplianceSource {
    fun addHomeAppliance(homeAppliance: HomeAppliance)
    fun observeAllHomeAppliances(): Flow<List<HomeAppliance>>
    operator fun get(id: String): HomeAppliance?
    fun getAll(): List<HomeAppliance>
    fun observeHomeAppliance(id: String): Flow<HomeAppliance?>
    fun remove(homeApplianceId: String)
    /**
     * In HomeApplianceSourceImpl, a later call with the same key supersedes a pending task and
     * invokes that task's cancel.
     */
    fun scheduleTask(item: () -> Unit, key: String, timeInterval: Long, cancel: () -> Unit)
}
