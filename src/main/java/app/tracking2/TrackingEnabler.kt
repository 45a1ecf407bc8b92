/*
 * Contract for switching tracking on or off with a single boolean flag.
 */
package app.tracking2

interface TrackingEnabler {
    fun setTrackingEnabled(enable: Boolean)
}
