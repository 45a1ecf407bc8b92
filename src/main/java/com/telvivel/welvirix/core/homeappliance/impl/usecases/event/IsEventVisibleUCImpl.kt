/*
 * Turns an event's state into a visibility flag, either read once or observed as a flow; both
 * paths apply the same rule.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.event

import com.telvivel.welvirix.core.homeappliance.api.data.EventState
import appliance.events.BooleanEventSource
import appliance.events.EventStateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class IsEventVisibleUCImpl(
    private val getEventStateUC: EventStateSource,
) : BooleanEventSource {

    /**
     * Mapping comes before distinctUntilChanged, so a switch between PRESENT and CONFIRMED emits
     * nothing new.
     */
    override fun executeRx(haId: String, eventKey: String): Flow<Boolean> =
        getEventStateUC.observeEventState(haId, eventKey).map { isStateVisible(it) }.distinctUntilChanged()

    override fun getBooleanEventValue(haId: String, eventKey: String): Boolean =
        isStateVisible(getEventStateUC.getEventState(haId, eventKey))

    /**
     * Only PRESENT and CONFIRMED count as visible; a null state or any other state gives false.
     */
    private fun isStateVisible(eventState: EventState?): Boolean =
        EventState.PRESENT == eventState || EventState.CONFIRMED == eventState
}
