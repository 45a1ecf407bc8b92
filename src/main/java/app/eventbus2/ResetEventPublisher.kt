package app.eventbus2

/**
 * Posts the event that resets the current screen's state.
 */
interface ResetEventPublisher {
    fun publish()
}
