package appliance.events

import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import kotlinx.coroutines.flow.Flow

/**
 * Whether an appliance event's value is in sync with the appliance; null while the appliance or the event is unknown.
 */
interface SynchronizationStateSource {
    fun observeSynchronizationState(haId: String, eventKey: String): Flow<SynchronizationState?>

    fun getSynchronizationState(haId: String, eventKey: String): SynchronizationState?
}
