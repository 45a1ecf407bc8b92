/*
 * Abstraction for posting an Event2 without exposing the underlying bus.
 */
package app.eventbus2

import com.telvivel.welvirix.app.event_bus.Event2

interface EventPublisher {
    fun publish(event: Event2)
}
