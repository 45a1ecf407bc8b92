/*
 * Implements AnalyticsTracker by routing each call to one of two sources. Event logging, flush,
 * reset, permission level and downloads go to the remote analytics2 tracker. Page name, campaign
 * id and the enabled flag are read from and written to AnalyticsSettings. The class keeps no state
 * of its own, so every call touches exactly one of the two sources.
 */
package app.analytics3

import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel
import app.analytics.AnalyticsSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.jdeferred.Promise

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

    /**
     * Returns whatever trackPage last stored, since both go through the settings pageName field.
     */
    override fun getUserId() = localAnalyticsDataSource.pageName

    /**
     * Returns the value last passed to trackCampaign, through the shared campaignId field.
     */
    override fun getDeviceId() = localAnalyticsDataSource.campaignId

    override fun startTracking() = remoteAnalyticsDataSource.flush()

    override fun setTrackingEnabled(enable: Boolean) {
        localAnalyticsDataSource.isAnalyticsEnabled = enable
    }

    override fun stopTracking() = remoteAnalyticsDataSource.reset()

    override fun setPermissionLevel(permission: AnalyticsPermissionLevel) =
            remoteAnalyticsDataSource.setPermissionLevel(permission)

    override fun trackPage(pageName: String?) {
        localAnalyticsDataSource.pageName = pageName
    }

    override fun isOptedIn() = localAnalyticsDataSource.hasAnalyticsSetting()

    /**
     * A null emission and a false emission both map to false; only true passes through as true.
     */
    override fun observeOptIn(): Flow<Boolean> = localAnalyticsDataSource.observeAnalyticsEnabled().map { it == true }

    override fun trackCampaign(campaignId: String?) {
        localAnalyticsDataSource.campaignId = campaignId
    }

    override fun isSessionActive() = localAnalyticsDataSource.isAnalyticsEnabled

    @Suppress("UNCHECKED_CAST")
    override fun fetchWithProgress(url: String): Promise<String?, Error?, Float?> =
            remoteAnalyticsDataSource.downloadFile(url) as Promise<String?, Error?, Float?>
}
