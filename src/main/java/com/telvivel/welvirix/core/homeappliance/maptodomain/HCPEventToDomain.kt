/*
 * Wraps a service-side event in the domain Event2 interface, where each getter reads the event and
 * converts its value on every call. The observe functions turn the event's observables into Flows,
 * mapped through the same converters as the getters. Two separate states are exposed: the sync
 * state comes from state() and the event state from eventState().
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.core.homeappliance.api.data.EventHandling
import com.telvivel.welvirix.core.homeappliance.api.data.EventLevel
import com.telvivel.welvirix.core.homeappliance.api.data.EventState
import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import homeappliance.model.Event2
import com.telvivel.welvirix.hcpservice.Event
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Event.toDomain(): Event2 = let { event ->
    object : Event2 {
        override fun getSyncState(): SynchronizationState =
            event.state().get().toDomainSynchronizationState()
        override val key: String
            get() = event.key
        override val level: EventLevel
            get() = event.level.toDomainEventLevel()
        override val state: EventState
            get() = event.eventState().get().toDomainEventState()
        override val handling: EventHandling
            get() = event.handling.toDomainEventHandling()

        // Each value the observable emits is converted, so the Flow carries only domain EventState
        // values.
        override fun observeEventState(): Flow<EventState> =
            event.eventState().observe().asFlow().map { it.toDomainEventState() }

        override fun observeSyncState(): Flow<SynchronizationState> =
                event.state().observe().asFlow().map { it.toDomainSynchronizationState() }
    }
}
