/*
 * Abstraction for posting an Event2 as a sticky event.
 */
package app.eventbus2

import com.telvivel.welvirix.app.event_bus.Event2

interface StickyEventPublisher {
    fun publishSticky(event: Event2)
}
