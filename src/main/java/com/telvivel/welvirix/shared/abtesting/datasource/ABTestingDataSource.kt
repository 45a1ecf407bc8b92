package com.telvivel.welvirix.shared.abtesting.datasource

import abtesting.ABTestingDecision
import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey

/**
 * This datasource interface is used to provide an abstraction layer to the underlying
 * ABTesting framework.
 */
interface ABTestingDataSource {
    /**
     * Implementations may skip tracking when isAnalyticsEnabled is false.
     */
    fun trackEvent(event: ABTestingEvent, isAnalyticsEnabled: Boolean)

    /**
     * Returns the decision for the given feature, or null if none is available.
     */
    fun getFeature(featureKey: ABTestingFeatureKey, isAnalyticsEnabled: Boolean): ABTestingDecision?
    fun setUserId(userId: String)
}
