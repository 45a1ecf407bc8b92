/*
 * Clearing analytics data is done only by calling stopTracking on the tracker.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import app.analytics3.AnalyticsTracker

class ClearAnalyticsDataUCImpl(private val repository: AnalyticsTracker) : ClearAnalyticsDataUC {

    override fun clearData() {
        repository.stopTracking()
    }
}
