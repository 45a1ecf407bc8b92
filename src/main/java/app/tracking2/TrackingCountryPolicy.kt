package app.tracking2

/**
 * Whether the user's country allows tracking.
 */
interface TrackingCountryPolicy {
    fun isTrackingAllowed(): Boolean
}
