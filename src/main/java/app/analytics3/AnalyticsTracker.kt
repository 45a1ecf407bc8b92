/*
 * Declares the app's analytics contract. It covers event and page tracking, opt-in state read once
 * or observed as a Flow, a permission level, and starting and stopping tracking. It also defines a
 * file fetch that returns a jdeferred Promise reporting progress as a Float.
 */
package app.analytics3

import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel
import kotlinx.coroutines.flow.Flow
import org.jdeferred.Promise

interface AnalyticsTracker {

    fun trackEvent(key: String, customContextData: Map<String, Any>?)

    fun trackEventWithData(key: String, customContextData: Map<String, Any>?)

    fun getUserId(): String?

    fun getDeviceId(): String?

    fun startTracking()

    fun setTrackingEnabled(enable: Boolean)

    fun stopTracking()

    fun setPermissionLevel(permission: AnalyticsPermissionLevel)

    fun trackPage(pageName: String?)

    fun isOptedIn(): Boolean

    fun observeOptIn(): Flow<Boolean>

    fun trackCampaign(campaignId: String?)

    fun isSessionActive(): Boolean

    fun fetchWithProgress(url: String): Promise<String?, Error?, Float?>
}
