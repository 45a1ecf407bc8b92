/*
 * Reports whether analytics are allowed by returning the tracker's isOptedIn value unchanged.
 */
package com.telvivel.welvirix.shared.analytics.usecase

import app.analytics3.AnalyticsTracker

class IsAnalyticsAllowedUCImpl(private val repository: AnalyticsTracker) : IsAnalyticsAllowedUC {

    override fun isAllowed(): Boolean {
        return repository.isOptedIn()
    }
}
