package tracking

import android.app.Application
import android.content.Context
import app.analytics2.toLoggingMode
import app.logging2.loggerForClass
import com.adobe.marketing.mobile.adobe.AdobeLoggingLevel

/**
 * Initializes the Adobe Mobile SDK and holds the resulting [AdobeWrapper].
 */
class TrackingManager(

    /**
     * The access key for Adobe tracking system.
     */
    adobeAppId: String?,

    /**
     * The log level for Adobe tracking system.
     */
    loggingLevel: AdobeLoggingLevel,

    /**
     * App context.
     */
    context: Context,

    wrapperFactory: () -> AdobeWrapper

) {

    private val logger = loggerForClass(AdobeAnalyticsTracker::class.java)

    /**
     * Stays null unless every init step succeeded; null means tracking is off.
     */
    var adobeWrapper: AdobeWrapper? = null

    /**
     * A null app id skips all setup.
     */
    init {
        adobeAppId?.let {
            val adobe: AdobeWrapper = wrapperFactory()
            // context must be an Application; this cast runs outside the try, so a
            // ClassCastException escapes the constructor.
            adobe.setApplication(context as Application)
            adobe.setAppId(it)
            adobe.setLoggingMode(loggingLevel.toLoggingMode())
            try {
                adobe.registerUserProfile()
                adobe.registerAnalytics()
                adobe.registerIdentity()
                adobe.startLifecycle()
                adobe.registerExtensions(null)
                logger.verbose("initialize tracking with app id  '{}'", it)
                // Assigned last, so a failed registration never exposes a partly set up wrapper.
                adobeWrapper = adobe
            } catch (t: Exception) {
                logger.info("could not load app id from '{}'", adobeAppId, t.message)
            }
        } ?: logger.verbose(
            "TrackingManager is not receiving the Access Key for development. Initialization of tracking is ignored."
        )
    }
}
