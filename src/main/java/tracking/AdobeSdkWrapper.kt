/*
 * Implements AdobeWrapper by passing each call straight to the static Adobe SDK entry points:
 * MobileCore, Identity, UserProfile, Lifecycle and Analytics. Because it is an interface
 * implementation, callers such as TrackingManager can swap it for another AdobeWrapper. The
 * register methods can throw InvalidInitException. TrackingManager calls them after setting the
 * application, app id and log level, and only then calls registerExtensions.
 */
package tracking

import android.app.Application
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.UserProfile

/**
 * Wrapper of static Adobe functions to call on Adobe SDK
 */
class AdobeSdkWrapper : AdobeWrapper {

    override fun trackState(state: String, contextData: Map<String, String>?) {
        MobileCore.trackState(state, contextData)
    }

    override fun trackAction(action: String, contextData: Map<String, String>?) {
        MobileCore.trackAction(action, contextData)
    }

    @Throws(InvalidInitException::class)
    override fun registerIdentity() {
        // Registers the Identity extension and throws InvalidInitException if registration fails.
        Identity.registerExtension()
    }

    override fun appendVisitorId(url: String?, adobeCallback: AdobeCallback<String>) {
        // The URL with visitor info arrives later through the callback, not as a return value.
        Identity.appendVisitorInfoForURL(url, adobeCallback)
    }

    @Throws(InvalidInitException::class)
    override fun registerUserProfile() {
        UserProfile.registerExtension()
    }

    override fun setContextData(additionalContextData: Map<String, String>?) {
        // Starts a lifecycle session and sends the given map as its additional context data.
        MobileCore.lifecycleStart(additionalContextData)
    }

    @Throws(InvalidInitException::class)
    override fun startLifecycle() {
        Lifecycle.registerExtension()
    }

    @Throws(InvalidInitException::class)
    override fun registerAnalytics() {
        Analytics.registerExtension()
    }

    override fun pauseLifecycle() {
        MobileCore.lifecyclePause()
    }

    override fun setPrivacyStatus(mobilePrivacyStatus: MobilePrivacyStatus) {
        MobileCore.setPrivacyStatus(mobilePrivacyStatus)
    }

    override fun setAppId(appID: String) {
        MobileCore.configureWithAppID(appID)
    }

    override fun setApplication(application: Application) {
        MobileCore.setApplication(application)
    }

    override fun registerExtensions(completionCallback: AdobeCallback<String>?) {
        // Starts the SDK, which must follow the extension registrations above. The callback may be
        // null.
        MobileCore.start(completionCallback)
    }

    override fun getPrivacyStatus(callback: AdobeCallback<MobilePrivacyStatus>) {
        // The status arrives asynchronously through the callback.
        MobileCore.getPrivacyStatus(callback)
    }

    override fun setLoggingMode(loggingMode: LoggingMode) {
        MobileCore.setLogLevel(loggingMode)
    }

}
