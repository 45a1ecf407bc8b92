/*
 * Serves tracking-location data as a PrilaBexSource by looking up the appliance by id in the
 * registry. It offers either a stream or a snapshot, and both drop map entries whose value is
 * null.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import homeappliance.model.HomeAppliance2 as HomeAppliance
import app.appliance3.PrilaBexSource

class GetTrackingLocationUCImpl(
    private val repo: HomeApplianceRegistry
) : PrilaBexSource {
    override fun observePrilaBex(homeApplianceId: String): Flow<Map<String, Any>> {
        return repo.observeHomeAppliance(homeApplianceId)
            .flatMapLatest { homeAppliance ->
                if (homeAppliance != null) {
                    trackingLocationFlow(homeAppliance).map { it.withoutNullValues() }
                } else {
                    flowOf<Map<String, Any>>(emptyMap())
                }
            }
    }

    /**
     * An unknown id yields an empty map rather than an error.
     */
    override fun fetchPrilaBex(homeApplianceId: String): Map<String, Any> {
        val homeAppliance: HomeAppliance? = repo.get(homeApplianceId)
        return if (homeAppliance != null) {
            trackingLocationOf(homeAppliance).withoutNullValues()
        } else {
            emptyMap()
        }
    }
}

// Tracking context data carries no empty entries: a value that is not known is left out.
private fun Map<String, Any?>.withoutNullValues(): Map<String, Any> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
