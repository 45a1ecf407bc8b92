package appliance.events

import com.telvivel.welvirix.core.homeappliance.api.data.EventState
import kotlinx.coroutines.flow.Flow

/**
 * The state of an appliance event (present, confirmed, off...); null while the appliance or the event is unknown.
 */
interface EventStateSource {
    fun observeEventState(haId: String, eventKey: String): Flow<EventState?>

    fun getEventState(haId: String, eventKey: String): EventState?
}
