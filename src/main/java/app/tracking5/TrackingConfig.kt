/*
 * Holds the Adjust app token as a compile-time constant.
 */
package app.tracking5

object TrackingConfig {
    const val appToken = "ADJUST_APP_TOKEN_PLACEHOLDER"
}
