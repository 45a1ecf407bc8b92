/*
 * Satisfies ABTestingDataSource without any framework: tracking and user ids are ignored, and
 * getFeature always returns null whatever the analytics flag.
 */
package com.telvivel.welvirix.shared.abtesting.datasource

import abtesting.ABTestingDecision
import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey

/**
 * Non operable AB Testing implementation.
 */
class NoOpABTestingDataSource : ABTestingDataSource {
    override fun trackEvent(event: ABTestingEvent, isAnalyticsEnabled: Boolean) {
        // no-op
    }

    /**
     * Callers must therefore handle a null decision.
     */
    override fun getFeature(
        featureKey: ABTestingFeatureKey,
        isAnalyticsEnabled: Boolean
    ): ABTestingDecision? = null

    override fun setUserId(userId: String) {
        // no-op
    }
}
