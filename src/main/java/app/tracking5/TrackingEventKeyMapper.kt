/*
 * Contract for turning an internal event name into a tracker token, or into null.
 */
package app.tracking5

interface TrackingEventKeyMapper {
    fun mapEventKey(trackingEvent: String): String?
}
