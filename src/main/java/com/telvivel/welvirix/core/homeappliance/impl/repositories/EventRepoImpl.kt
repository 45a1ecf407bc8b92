/*
 * Finds an event definition by key in an appliance's description, taken from the registry, as
 * either a flow or a single read. Both paths give null until the appliance is present and reports
 * itself initialized.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import homeappliance.model.Event2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class EventRepoImpl(private val homeApplianceRepo: HomeApplianceRegistry) : EventRepo {

    override fun observeEvent(haId: String, eventKey: String): Flow<Event2?> {
        return homeApplianceRepo.observeHomeAppliance(haId)
            .flatMapLatest { appliance ->
                if (appliance == null) {
                    flowOf(null)
                } else {
                    // This is evaluated again on each initialization emission, so the event
                    // appears when the flag turns true and goes back to null if it turns false.
                    appliance.observeInitialized().map {
                        if (it) {
                            appliance.description.getEvent(eventKey)
                        } else {
                            null
                        }
                    }
                }
            }.distinctUntilChanged()
    }

    override fun getEvent(haId: String, eventKey: String): Event2? {
        val appliance = homeApplianceRepo[haId]
        if (appliance == null || !appliance.isInitialized) {
            return null
        }
        return appliance.description.getEvent(eventKey)
    }
}
