package appliance.events

import kotlinx.coroutines.flow.Flow

/**
 * A yes/no fact about an appliance event (for example, whether it is shown), now and as it
 * changes.
 */
interface BooleanEventSource {
    fun executeRx(haId: String, eventKey: String): Flow<Boolean>

    fun getBooleanEventValue(haId: String, eventKey: String): Boolean
}
