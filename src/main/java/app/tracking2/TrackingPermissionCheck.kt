package app.tracking2

/**
 * Whether tracking is permitted: analytics is allowed and the user gave a tracking preference.
 */
interface TrackingPermissionCheck {
    fun isTrackingPermitted(): Boolean
}
