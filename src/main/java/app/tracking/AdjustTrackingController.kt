/*
 * Maps tracking on/off and lifecycle resume/pause calls one-to-one onto the Adjust tracking
 * manager.
 */
package app.tracking

import app.tracking5.AdjustTrackingManager
import com.telvivel.welvirix.app.tracking.TrackingPermission

class AdjustTrackingController(private val adjustTrackingManager: AdjustTrackingManager) : AdjustSource {
    /**
     * Enabling and disabling both go through applyTrackingPermission and differ only in the
     * permission value.
     */
    override fun disableTracking(): Unit = adjustTrackingManager.applyTrackingPermission(TrackingPermission.DISABLED)

    override fun enableTracking(): Unit = adjustTrackingManager.applyTrackingPermission(TrackingPermission.ENABLED)

    override fun onResume(): Unit = adjustTrackingManager.onLifecycleResume()

    override fun onPause(): Unit = adjustTrackingManager.onLifecyclePause()
}
