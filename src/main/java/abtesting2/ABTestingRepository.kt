package abtesting2

import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey

/**
 * Analytics consent is passed into each call rather than stored. The current setting therefore
 * applies to every feature lookup and every tracked event.
 */
interface ABTestingRepository {
    /**
     * Initialize the ABTesting repository and it's dependencies.
     */
    fun initialize()

    /**
     * Check if a feature is enabled.
     *
     * @param featureKey The key of the feature to check.
     * @param isAnalyticsEnabled Whether analytics are enabled.
     * @return True if the feature is enabled, false otherwise.
     */
    fun isFeatureEnabled(featureKey: ABTestingFeatureKey, isAnalyticsEnabled: Boolean): Boolean

    /**
     * Track an event.
     *
     * @param event The event to track.
     * @param isAnalyticsEnabled Whether analytics are enabled.
     */
    fun trackEvent(event: ABTestingEvent, isAnalyticsEnabled: Boolean)
}
