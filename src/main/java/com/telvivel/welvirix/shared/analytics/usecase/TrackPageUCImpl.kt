/*
 * Calls trackPage with null, and only when the tracker's user id equals the given page name.
 * Otherwise it does nothing.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import app.analytics3.AnalyticsTracker

class TrackPageUCImpl(private val repository: AnalyticsTracker) : TrackPageUC {

    override fun trackPage(pageName: String) {
        if (repository.getUserId() == pageName) {
            repository.trackPage(null)
        }
    }
}
