/*
 * Projects the level of an appliance event out of the event value source, as a stream or as a
 * one-off read.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.event

import com.telvivel.welvirix.core.homeappliance.api.data.EventLevel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import appliance.events.EventLevelSource
import appliance.events.EventValueSource

class GetEventLevelUCImpl(private val getEventUC: EventValueSource) : EventLevelSource {
    /**
     * A missing event value yields null, and repeated equal levels are not emitted again.
     */
    override fun observeEventLevel(haId: String, eventKey: String) =
        getEventUC.observeEventValue(haId, eventKey).map {
            it?.level
        }.distinctUntilChanged()

    override fun getEventLevel(haId: String, eventKey: String): EventLevel? =
        getEventUC.getEventValue(haId, eventKey)?.level
}
