package app.tracking

/**
 * Adjust as the app sees it: tracking switched on or off, and the activity lifecycle it follows.
 */
interface AdjustSource {
    fun enableTracking()

    fun disableTracking()

    fun onResume()

    fun onPause()
}
