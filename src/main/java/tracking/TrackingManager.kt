package tracking

import android.app.Application
import android.content.Context
import app.analytics2.toLoggingMode
import app.logging2.loggerForClass
import com.telvivel.welvirix.app.modules.content.ContentViewModel
import com.telvivel.welvirix.app.tracking.TrackingAction
import com.telvivel.welvirix.app.tracking.TrackingState
import com.telvivel.welvirix.shared.analytics.datasource.remote.adobe.AdobeLoggingLevel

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

    /**
     * Sends a screen state with its context data; null values are left out and the other values
     * are sent as text. Nothing is sent while tracking is off.
     */
    @JvmOverloads
    fun trackState(state: String, contextData: Map<*, *>? = null) {
        adobeWrapper?.trackState(state, contextData.toTrackingData())
    }

    fun trackState(state: TrackingState) = trackState(state.name, state.contextData)

    /** Sends a user action with its context data, like [trackState]. */
    @JvmOverloads
    fun trackAction(action: String, contextData: Map<*, *>? = null) {
        adobeWrapper?.trackAction(action, contextData.toTrackingData())
    }

    fun trackAction(action: TrackingAction) = trackAction(action.name, action.contextData)

    fun track(action: TrackingAction) = trackAction(action)

    fun trackEvent(action: String) = trackAction(action, null)

    @JvmOverloads
    fun trackScreen(screen: String, contextData: Map<*, *>? = null) = trackState(screen, contextData)

    /** Sends a page view under [pageName]; same as [trackState] without context data. */
    fun trackPage(pageName: String) = trackState(pageName)

    /** Sends a click under [name]; same as [trackAction] without context data. */
    fun trackClick(name: String) = trackAction(name)

    /** Sends a state with a copy of [contextData] that also holds [section] under "section". */
    fun trackStateForSection(state: String, section: String?, contextData: Map<String, Any?>?) {
        val data = HashMap<String, Any?>(contextData ?: emptyMap())
        data["section"] = section
        trackState(state, data)
    }

    /**
     * State name of a content screen: "Content" and the type of its selected entry, with that
     * entry's title when [withEntryTitle] is set, joined with dots.
     */
    fun getContentStateName(viewModel: ContentViewModel, withEntryTitle: Boolean): String =
        listOfNotNull(
            "Content",
            viewModel.getSelectedEntry()?.getType()?.name,
            if (withEntryTitle) viewModel.getSelectedEntryName() else null
        ).joinToString(".")

    /** Page name of a content screen with its entry title; null while no entry is selected. */
    fun getPageName(viewModel: ContentViewModel): String? =
        viewModel.getSelectedEntry()?.let { getContentStateName(viewModel, true) }

    /** Click name of a content screen's toast: "Tap." and its page name; null like [getPageName]. */
    fun getTrackingName(viewModel: ContentViewModel): String? = getPageName(viewModel)?.let { "Tap.$it" }

    /** Starts the collection of lifecycle data when an activity comes to the foreground. */
    fun collectLifecycle(activity: android.app.Activity?) {
        try {
            adobeWrapper?.startLifecycle()
        } catch (e: Exception) {
            logger.info("could not start lifecycle collection", e.message)
        }
    }

    /** Pauses the collection of lifecycle data when the app goes to the background. */
    fun pauseLifecycle() {
        adobeWrapper?.pauseLifecycle()
    }

    /**
     * Builds a view model's stream under a name; how long the building took goes to the log, with
     * the name.
     */
    fun <T> trace(name: String, block: () -> T): T {
        val start = System.nanoTime()
        return block().also { logger.verbose("{} built in {} us", name, (System.nanoTime() - start) / 1000) }
    }

    private fun Map<*, *>?.toTrackingData(): Map<String, String>? =
        this?.entries?.mapNotNull { (key, value) -> if (key == null || value == null) null else key.toString() to value.toString() }?.toMap()
}
