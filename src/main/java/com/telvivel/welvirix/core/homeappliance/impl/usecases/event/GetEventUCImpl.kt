/*
 * Reads one appliance event from the event repository, either once or as a flow; both paths may
 * return null.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.event

import com.telvivel.welvirix.core.homeappliance.impl.repositories.EventRepo
import appliance.events.EventValueSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import homeappliance.model.Event2

internal class GetEventUCImpl(
    private val eventRepo: EventRepo,
) : EventValueSource {
    /**
     * distinctUntilChanged drops any emission equal to the previous one, so collectors see only
     * changes.
     */
    override fun observeEventValue(haId: String, eventKey: String): Flow<Event2?> =
        eventRepo.observeEvent(haId, eventKey).distinctUntilChanged()

    override fun getEventValue(haId: String, eventKey: String): Event2? =
        eventRepo.getEvent(haId, eventKey)
}
