/*
 * Forwards initialization, pause, resume, enable/disable and event calls straight to the static
 * Adjust SDK. The class is open, so a subclass can replace those calls.
 */
package app.tracking5

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
open class AdjustWrapper {

    fun initialize(config: AdjustConfig) = Adjust.onCreate(config)

    fun pauseTracking() = Adjust.onPause()

    fun resumeTracking() = Adjust.onResume()

    fun setTrackingEnabled(enabled: Boolean) = Adjust.setEnabled(enabled)

    fun trackAdjustEvent(adjustEvent: AdjustEvent) = Adjust.trackEvent(adjustEvent)
}
