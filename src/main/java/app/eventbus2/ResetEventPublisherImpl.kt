/*
 * Publishing a reset posts a fresh NoOpEvent on the provided bus; callers supply no payload.
 */
package app.eventbus2

import app.eventbus.EventBusProvider
import com.telvivel.welvirix.app.event_bus.NoOpEvent

class ResetEventPublisherImpl(private val eventBus: EventBusProvider) : ResetEventPublisher {
    override fun publish() {
        eventBus.get().post(NoOpEvent())
    }
}
