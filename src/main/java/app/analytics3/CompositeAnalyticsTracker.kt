package app.analytics3

import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel
import app.analytics.AnalyticsSettings
import kotlinx.coroutines.flow.Flow
import org.jdeferred.Promise

/**
 * Event, reset, permission and download calls go to the remote tracker; page, campaign and enabled
 * values are kept in local settings.
 */
class CompositeAnalyticsTracker(
        private val remoteAnalyticsDataSource: analytics2.AnalyticsTracker,
        private val localAnalyticsDataSource: AnalyticsSettings
) : AnalyticsTracker {

    override fun trackEvent(key: String, customContextData: Map<String, Any>?) {
        remoteAnalyticsDataSource.logEvent(key, customContextData)
    }

    override fun trackEventWithData(key: String, customContextData: Map<String, Any>?) {
        remoteAnalyticsDataSource.logScreenView(key, customContextData)
    }

    override fun getUserId() = localAnalyticsDataSource.getPageName()

    override fun getDeviceId() = localAnalyticsDataSource.getCampaignId()

    override fun startTracking() = remoteAnalyticsDataSource.flush()

    /**
     * Only the local setting changes; the remote tracker is not called here.
     */
    override fun setTrackingEnabled(enable: Boolean) = localAnalyticsDataSource.setAnalyticsEnabled(enable)

    /**
     * Resets the remote tracker only; the local enabled setting keeps its value.
     */
    override fun stopTracking() = remoteAnalyticsDataSource.reset()

    override fun setPermissionLevel(permission: AnalyticsPermissionLevel) =
            remoteAnalyticsDataSource.setPermissionLevel(permission)

    override fun trackPage(pageName: String?) = localAnalyticsDataSource.setPageName(pageName)

    override fun isOptedIn() = localAnalyticsDataSource.hasAnalyticsSetting()

    /**
     * The stream comes from local settings, not from the remote tracker.
     */
    override fun observeOptIn(): Flow<Boolean> = localAnalyticsDataSource.observeAnalyticsEnabled()

    override fun trackCampaign(campaignId: String?) = localAnalyticsDataSource.setCampaignId(campaignId)

    override fun isSessionActive() = localAnalyticsDataSource.isAnalyticsEnabled()

    override fun fetchWithProgress(url: String): Promise<String?, Error?, Float?> =
            remoteAnalyticsDataSource.downloadFile(url)
}
