package abtesting2

import abtesting.ABTestingDecision
import com.telvivel.welvirix.shared.abtesting.data.ABTestingEvent
import com.telvivel.welvirix.shared.abtesting.data.ABTestingFeatureKey
import com.telvivel.welvirix.shared.abtesting.datasource.ABTestingDataSource
import com.telvivel.welvirix.shared.abtesting.datasource.ABTestingLocalDataSource

/**
 * Default implementation of the ABTestingRepository.
 */
class DefaultABTestingRepository(
    private val remoteDataSource: ABTestingDataSource,
    private val localDataSource: ABTestingLocalDataSource
) : ABTestingRepository {
    /**
     * Initialize the ABTesting repository and it's dependencies.
     */
    override fun initialize() {
        // Passes the locally stored user id on to the remote source.
        remoteDataSource.setUserId(localDataSource.getUserId())
    }

    /**
     * Check if a feature is enabled. If the feature is not yet fetched, it will be fetched from the remote data source.
     *
     * @param featureKey The key of the feature to check.
     * @param isAnalyticsEnabled Whether analytics are enabled.
     * @return True if the feature is enabled, false otherwise.
     */
    override fun isFeatureEnabled(featureKey: ABTestingFeatureKey, isAnalyticsEnabled: Boolean): Boolean {
        // The local cache is checked first, and the remote source is queried only on a cache miss.
        // If the remote source returns null, the result is false and nothing is cached, so the
        // next call asks the remote source again.
        return localDataSource.getFeature(featureKey)
            ?.isFeatureFlag
            ?: fetchAndCacheFeature(featureKey, isAnalyticsEnabled)
                ?.isFeatureFlag
            ?: false
    }

    private fun fetchAndCacheFeature(featureKey: ABTestingFeatureKey, isAnalyticsEnabled: Boolean): ABTestingDecision? {
        // Only non-null decisions are saved locally.
        return remoteDataSource.getFeature(featureKey, isAnalyticsEnabled)?.also { decision ->
            localDataSource.saveFeature(
                featureKey,
                decision
            )
        }
    }

    /**
     * Track an event.
     *
     * @param event The event to track.
     * @param isAnalyticsEnabled Whether analytics are enabled.
     */
    override fun trackEvent(event: ABTestingEvent, isAnalyticsEnabled: Boolean) {
        remoteDataSource.trackEvent(event, isAnalyticsEnabled)
    }
}
