package app.abtesting

import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent

/**
 * It records AB testing events for the current user.
 */
interface AbTestingEventTracker {
    /**
     * Tracks the given AB testing event.
     */
    fun track(event: ABTestingEvent)
}
