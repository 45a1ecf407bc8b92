package appliance.events

import com.telvivel.welvirix.core.homeappliance.api.data.EventHandling
import kotlinx.coroutines.flow.Flow

/**
 * How an appliance event is to be handled (acknowledged, confirmed...); null while the appliance or the event is unknown.
 */
interface EventHandlingSource {
    fun observeEventHandling(haId: String, eventKey: String): Flow<EventHandling?>

    fun getEventHandling(haId: String, eventKey: String): EventHandling?
}
