package app.tracking2

/**
 * Sets up tracking with the current tracking state.
 */
interface TrackingInitializer {
    fun initialize()
}
