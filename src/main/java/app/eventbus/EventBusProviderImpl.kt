/*
 * Supplies the EventBus by passing each get call to an EventBusSource, with no caching here.
 */
package app.eventbus

import com.telvivel.welvirix.app.event_bus.sources.EventBusSource
import org.greenrobot.eventbus.EventBus

class EventBusProviderImpl(
    private val source: EventBusSource
) : EventBusProvider {
    override fun get(): EventBus = source.get()
}
