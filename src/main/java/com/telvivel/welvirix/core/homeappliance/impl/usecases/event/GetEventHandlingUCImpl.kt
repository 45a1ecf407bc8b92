/*
 * Projects the handling of an appliance event, keyed by appliance id and event key, out of the
 * event value source.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.event

import com.telvivel.welvirix.core.homeappliance.api.data.EventHandling
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import appliance.events.EventHandlingSource
import appliance.events.EventValueSource

class GetEventHandlingUCImpl(private val getEventUC: EventValueSource) : EventHandlingSource {
    /**
     * A missing event value maps to null, and consecutive equal handlings are dropped, so
     * collectors see only changes.
     */
    override fun observeEventHandling(haId: String, eventKey: String) =
        getEventUC.observeEventValue(haId, eventKey).map {
            it?.handling
        }.distinctUntilChanged()

    override fun getEventHandling(haId: String, eventKey: String): EventHandling? =
        getEventUC.getEventValue(haId, eventKey)?.handling
}
