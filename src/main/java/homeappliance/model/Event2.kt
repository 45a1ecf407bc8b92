/*
 * Describes an appliance event by key, level, handling and state, and offers its event state as a
 * Flow and its synchronization state both as a Flow and as a one-off read.
 */
package homeappliance.model

import com.telvivel.welvirix.core.homeappliance.api.data.EventHandling
import com.telvivel.welvirix.core.homeappliance.api.data.EventLevel
import com.telvivel.welvirix.core.homeappliance.api.data.EventState
import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import kotlinx.coroutines.flow.Flow

interface Event2 {
    val key: String

    val level: EventLevel

    val handling: EventHandling

    val state: EventState

    /**
     * Current snapshot; observeSyncState delivers the same type as a stream.
     */
    fun getSyncState(): SynchronizationState

    fun observeSyncState(): Flow<SynchronizationState>

    fun observeEventState(): Flow<EventState>
}
