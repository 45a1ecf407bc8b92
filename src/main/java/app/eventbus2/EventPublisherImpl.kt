/*
 * Posts each Event2 unchanged as a regular event on the bus obtained from EventBusProvider at call
 * time.
 */
package app.eventbus2

import app.eventbus.EventBusProvider
import com.telvivel.welvirix.app.event_bus.Event2

class EventPublisherImpl(private val eventBus: EventBusProvider) : EventPublisher {
    override fun publish(event: Event2) {
        eventBus.get().post(event)
    }
}
