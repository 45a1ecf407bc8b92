/*
 * Reads an appliance event's synchronization state by switching to the sync-state stream of each
 * new event value from the event value source.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.event

import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import appliance.events.EventValueSource
import appliance.events.SynchronizationStateSource

class GetEventSynchronizationStateUCImpl(private val getEventUC: EventValueSource) :
    SynchronizationStateSource {

    /**
     * Switching cancels the old value's sync-state stream; a null value emits null, and equal
     * consecutive states are suppressed.
     */
    override fun observeSynchronizationState(haId: String, eventKey: String) =
        getEventUC.observeEventValue(haId, eventKey).flatMapLatest {
            (it?.observeSyncState() ?: flowOf(null))
        }.distinctUntilChanged()

    override fun getSynchronizationState(haId: String, eventKey: String): SynchronizationState? =
        getEventUC.getEventValue(haId, eventKey)?.getSyncState()
}
