package appliance.events

import com.telvivel.welvirix.core.homeappliance.api.data.EventLevel
import kotlinx.coroutines.flow.Flow

/**
 * The severity level of an appliance event; null while the appliance or the event is unknown.
 */
interface EventLevelSource {
    fun observeEventLevel(haId: String, eventKey: String): Flow<EventLevel?>

    fun getEventLevel(haId: String, eventKey: String): EventLevel?
}
