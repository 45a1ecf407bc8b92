package app.constants

/**
 * Holds the Launch configuration app id.
 */
object AppConstants {
    /**
     * Compile-time constant, so its value is inlined into every caller at build time.
     */
    const val launchPath = "YOUR_LAUNCH_APP_ID"
}
