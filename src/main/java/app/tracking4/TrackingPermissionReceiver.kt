/*
 * Contract for components that receive a TrackingPermission through a single callback.
 */
package app.tracking4

import com.telvivel.welvirix.app.tracking.TrackingPermission

interface TrackingPermissionReceiver {
    fun applyTrackingPermission(trackingPermission: TrackingPermission)
}
