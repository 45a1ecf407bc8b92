/*
 * Posts through postSticky rather than post, which is the only difference from EventPublisherImpl.
 */
package app.eventbus2

import app.eventbus.EventBusProvider
import com.telvivel.welvirix.app.event_bus.Event2

class StickyEventPublisherImpl(private val eventBus: EventBusProvider) : StickyEventPublisher {
    override fun publishSticky(event: Event2) {
        eventBus.get().postSticky(event)
    }
}
