/*
 * Reads an appliance event's state by following the state stream of whichever event value is
 * current.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.event

import com.telvivel.welvirix.core.homeappliance.api.data.EventState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import appliance.events.EventStateSource
import appliance.events.EventValueSource

class GetEventStateUCImpl(private val getEventUC: EventValueSource) : EventStateSource {
    /**
     * When a new event value arrives, flatMapLatest cancels the previous value's state stream; a
     * null value emits a single null instead.
     */
    override fun observeEventState(haId: String, eventKey: String) =
        getEventUC.observeEventValue(haId, eventKey).flatMapLatest {
            (it?.observeEventState() ?: flowOf(null))
        }.distinctUntilChanged()

    override fun getEventState(haId: String, eventKey: String): EventState? =
        getEventUC.getEventValue(haId, eventKey)?.state
}
