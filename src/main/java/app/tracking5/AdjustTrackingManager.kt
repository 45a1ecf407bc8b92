/*
 * Starts Adjust tracking at most once, gated by the user's permission, the app feature flags and a
 * feature toggle. After that it forwards enable and disable changes, lifecycle pauses and resumes,
 * and events to AdjustWrapper. The initialized flag is the shared state: every public method
 * checks it, and until it is set, lifecycle and event calls only log a warning. Events are
 * translated to Adjust tokens through the key mapper before they are sent, and attribution updates
 * from Adjust are reported as an action through TrackActionUC.
 */
package app.tracking5

import app.logging2.loggerOf
import app.toggles.FeatureToggleChecker
import app.tracking4.TrackingPermissionReceiver
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.tracking.TrackingPermission
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

@RuntimeAnnotation
open class AdjustTrackingManager(
    private val adjustConfig: AdjustConfig,
    private val adjustWrapper: AdjustWrapper,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val trackActionUC: TrackActionUC,
    private val adjustTrackingEventKeyMapper: TrackingEventKeyMapper = AdjustTrackingEventKeyMapper()
) : TrackingPermissionReceiver {

    /**
     * Set only by initializeTracking and never reset, so once it is true the SDK is not
     * initialized again.
     */
    private var initialized = false

    override fun applyTrackingPermission(trackingPermission: TrackingPermission) {
        // Initialization needs an ENABLED permission, none of demo, remote access or simulator
        // mode, and the ADJUST_TRACKING toggle. A DISABLED permission before that point leaves
        // Adjust untouched.
        if (!initialized && trackingPermission == TrackingPermission.ENABLED &&
            DefaultAppFeatureFlags.let { !it.isDemoMode && !it.isRemoteAccessEnabled && !it.isSimulatorMode } &&
            isFeatureToggleEnabledUC.isEnabled(FeatureToggle.ADJUST_TRACKING)
        ) {
            initializeTracking()
        }
        // Runs after the block above, so the first ENABLED call both initializes and enables
        // tracking. Later calls switch the SDK on or off without initializing it again.
        if (initialized) {
            setTrackingState(enabled = trackingPermission == TrackingPermission.ENABLED)
        }
    }

    fun onLifecyclePause() {
        if (initialized) {
            adjustWrapper.pauseTracking()
        } else {
            loggerOf(this).warn("Adjust tracking manager is not initialized. Call for collection of lifecycle data is ignored.")
        }
    }

    fun onLifecycleResume() {
        if (initialized) {
            adjustWrapper.resumeTracking()
        } else {
            loggerOf(this).warn("Adjust tracking manager is not initialized. Call for collection of lifecycle data is ignored.")
        }
    }

    fun trackEvent(
        eventKey: String,
        callbackParameters: Map<String, String> = emptyMap(),
        partnerParameters: Map<String, String> = emptyMap()
    ) {
        if (initialized) {
            // A null token means the key has no Adjust mapping, and the event is dropped after an
            // info log.
            val token = adjustTrackingEventKeyMapper.mapEventKey(eventKey)
            if (token != null) {
                // Every callback and partner entry is copied onto the event before the event is
                // handed to the wrapper.
                AdjustEvent(token).apply {
                    callbackParameters.forEach { entry ->
                        addCallbackParameter(entry.key, entry.value)
                    }
                    partnerParameters.forEach { entry ->
                        addPartnerParameter(entry.key, entry.value)
                    }
                }.also { eventToTrack ->
                    adjustWrapper.trackAdjustEvent(eventToTrack)
                }
            } else {
                loggerOf(this).info("Trying to track adjust event for `$eventKey` but could not map to a valid adjust event id. Current flavor appStore")
            }
        } else {
            loggerOf(this).warn("Adjust tracking manager is not initialized. Call for track event is ignored.")
        }
    }

    private fun setTrackingState(enabled: Boolean) {
        loggerOf(this).debug("Adjust tracking state set to {}", enabled)
        adjustWrapper.setTrackingEnabled(enabled)
    }

    private fun initializeTracking() {
        loggerOf(this).info("Initialize adjust tracking")
        // The log level and the listener are set on the config before initialize passes it to
        // Adjust.onCreate, so both are in place when the SDK starts.
        adjustConfig.setLogLevel(LogLevel.VERBOSE)
        registerAttributionListener(adjustConfig)
        adjustWrapper.initialize(adjustConfig)
        initialized = true
    }

    private fun registerAttributionListener(config: AdjustConfig) {
        config.setOnAttributionChangedListener { attribution ->
            val attributionProperties = buildMap {
                attribution.network?.let { put("Adjust Network", it) }
                attribution.campaign?.let { put("Adjust Campaign", it) }
                attribution.adgroup?.let { put("Adjust Adgroup", it) }
                attribution.creative?.let { put("Adjust Creative", it) }
                attribution.adid?.let { put("Adjust AdID", it) }
                attribution.clickLabel?.let { put("Adjust ClickLabel", it) }
                attribution.trackerToken?.let { put("Adjust TrackerToken", it) }
                attribution.trackerName?.let { put("Adjust TrackerName", it) }
            }
            trackActionUC.execute("Adjust Campaign Data Received", attributionProperties)
        }
    }
}
