/*
 * Forwards analytics calls to an optional AdobeWrapper after turning their context maps into text
 * maps. Each method first checks the wrapper. When the wrapper is null, tracking is off and the
 * call only writes a debug log. downloadFile is the exception: it then resolves with the URL
 * unchanged. Permission levels become Adobe privacy statuses, flush pauses lifecycle collection
 * and reset sends null context data.
 */
package tracking

import analytics2.AnalyticsTracker
import app.analytics2.toPrivacyStatus
import app.logging2.loggerForClass
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel
import org.jdeferred.Deferred
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/**
 * Class which implements AnalyticsTracker for Adobe Analytics SDK for Mobile.
 * @param adobeWrapper  Wrapper around the Adobe SDK calls, null if tracking is not initialized
 */
class AdobeAnalyticsTracker(

    private val adobeWrapper: AdobeWrapper?

) : AnalyticsTracker {

    private val logger = loggerForClass(AdobeAnalyticsTracker::class.java)

    override fun logEvent(key: String, customContextData: Map<String, Any?>?) {
        val contextData: Map<String, String>? = customContextData.toStringContext()
        logger.warn("trackState '{}' with contextData '{}'", key, contextData)
        // The wrapper call returns Unit, which is not null, so the debug log runs only when the
        // wrapper is missing.
        adobeWrapper?.trackState(key, contextData) ?: logger.debug(
            "Tracking manager is not initialized. Call to track state is ignored."
        )
    }

    override fun logScreenView(key: String, customContextData: Map<String, Any?>?) {
        val contextData: Map<String, String>? = customContextData.toStringContext()
        logger.warn("trackAction '{}' with contextData '{}'", key, contextData)
        adobeWrapper?.trackAction(key, contextData) ?: logger.debug(
            "Tracking manager is not initialized. Call to track action is ignored."
        )
    }

    override fun flush() {
        adobeWrapper?.pauseLifecycle() ?: logger.debug(
            "Tracking manager is not initialized. Call for pausing for collection of lifecycle data is ignored."
        )
    }

    /**
     * Reset context data
     */
    override fun reset() {
        // Passes null as the context data, so no extra data goes out with the call.
        adobeWrapper?.setContextData(null) ?: logger.debug(
            "Adobe Tracking manager is not initialized. Call for collection of lifecycle data is ignored."
        )

    }

    override fun setPermissionLevel(permission: AnalyticsPermissionLevel) {
        logger.debug("Trying to set trackingPermission={}", permission)
        // The permission is converted to a privacy status only when a wrapper exists.
        adobeWrapper?.let {
            val privacyStatus: MobilePrivacyStatus = permission.toPrivacyStatus()
            logger.debug("Going to change privacyStatus to {}", privacyStatus)
            it.setPrivacyStatus(privacyStatus)
        } ?: logger.debug(
            "Tracking manager is not initialized. Change of privacyStatus is ignored."
        )
    }

    /**
     * The promise is never rejected here. It resolves inside the Adobe callback with the URL
     * carrying visitor info, or resolves at once with the plain URL when tracking is off.
     */
    override fun downloadFile(url: String): Promise<String, Error, Float> {
        val result: Deferred<String, Error, Float> = DeferredObject()
        if (adobeWrapper != null)
            adobeWrapper.appendVisitorId(url) { str ->
                result.resolve(str)
            }
        else result.resolve(url)
        return result.promise()
    }

    /**
     * Convert (String, Any?) type map to (String, String) type map
     */
    private fun Map<String, Any?>?.toStringContext(): Map<String, String>? {
        // Entries with null values are dropped, then the remaining values become text. For
        // example, {"a" to 1, "b" to null} gives {"a" to "1"}, and a null map gives null.
        return this?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
            ?.mapValues { (_, value) -> value.toString() }
    }
}
