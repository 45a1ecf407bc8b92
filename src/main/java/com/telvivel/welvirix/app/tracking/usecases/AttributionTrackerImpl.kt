/*
 * Implements AttributionTracker by passing each call unchanged to
 * AdjustTrackingManager.trackEvent.
 */
package com.telvivel.welvirix.app.tracking.usecases

import app.tracking5.AdjustTrackingManager

class AttributionTrackerImpl(
    private val attributionTrackManager: AdjustTrackingManager,
) : AttributionTracker {
    /**
     * Overrides cannot restate defaults, so callers who omit the maps get the empty maps declared
     * in AttributionTracker.
     */
    override fun execute(
        eventKey: String,
        callbackParameters: Map<String, String>,
        partnerParameters: Map<String, String>,
    ) {
        attributionTrackManager.trackEvent(
            eventKey = eventKey,
            callbackParameters = callbackParameters,
            partnerParameters = partnerParameters,
        )
    }
}
