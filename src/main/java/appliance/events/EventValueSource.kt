package appliance.events

import homeappliance.model.Event2
import kotlinx.coroutines.flow.Flow

/**
 * An event of an appliance by its key; null while the appliance or the event is unknown.
 */
interface EventValueSource {
    fun observeEventValue(haId: String, eventKey: String): Flow<Event2?>

    fun getEventValue(haId: String, eventKey: String): Event2?
}
