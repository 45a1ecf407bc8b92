package tracking

import android.app.Application
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobilePrivacyStatus

/**
 * SDK Wrapper to enable mocking of static core functions.
 */
interface AdobeWrapper {

    /**
     * Send state.
     */
    fun trackState(state: String, contextData: Map<String, String>?)

    /**
     * Send action.
     */
    fun trackAction(action: String, contextData: Map<String, String>?)

    /**
     * Register core Identity SDK.
     */
    @Throws(InvalidInitException::class)
    fun registerIdentity()

    /**
     * Append Visitor Id to specified url.
     *
     * @param url URL to which visitor identifier parameter should be appended.
     */
    fun appendVisitorId(url: String?, adobeCallback: AdobeCallback<String>)

    /**
     * Register core UserProfile SDK.
     */
    @Throws(InvalidInitException::class)
    fun registerUserProfile()

    /**
     * Change or set context data
     *
     * @param additionalContextData Context data to be sent.
     */
    fun setContextData(additionalContextData: Map<String, String>?)

    /**
     * Start collection of Lifecycle data
     */
    @Throws(InvalidInitException::class)
    fun startLifecycle()

    /**
     * Register core Analytics SDK.
     */
    @Throws(InvalidInitException::class)
    fun registerAnalytics()

    /**
     * Pause collection of Lifecycle data
     */
    fun pauseLifecycle()

    /**
     * Set [MobilePrivacyStatus]
     * @param mobilePrivacyStatus  [MobilePrivacyStatus]
     */
    fun setPrivacyStatus(mobilePrivacyStatus: MobilePrivacyStatus)

    /**
     * Set AppID for Adobe Tracking
     * @param appID AppID of Adobe Tracking
     */
    fun setAppId(appID: String)

    /**
     * Set application object.
     *
     * @param application Application object.
     */
    fun setApplication(application: Application)

    /**
     * Register extensions to the Core.
     * @param completionCallback Callback to be invoked on completion of registration.
     */
    fun registerExtensions(completionCallback: AdobeCallback<String>?)

    /**
     * To get [MobilePrivacyStatus] value
     * @param callback [AdobeCallback] to be called for [MobilePrivacyStatus]
     */
    fun getPrivacyStatus(callback: AdobeCallback<MobilePrivacyStatus>)

    /**
     * To set [LoggingMode] for Adobe
     * @param loggingMode [LoggingMode]
     */
    fun setLoggingMode(loggingMode: LoggingMode)
}
