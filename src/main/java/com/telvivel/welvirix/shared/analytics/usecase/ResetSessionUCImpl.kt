/*
 * Resetting the session is done only by calling startTracking on the tracker.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import app.analytics3.AnalyticsTracker

class ResetSessionUCImpl(private val repository: AnalyticsTracker) : ResetSessionUC {

    override fun reset() {
        repository.startTracking()
    }
}
