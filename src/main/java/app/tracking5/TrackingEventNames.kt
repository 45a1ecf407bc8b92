/*
 * String constants for tracking: five event names that AdjustTrackingEventKeyMapper maps to Adjust
 * tokens, and three key names for which the mapper has no entry.
 */
package app.tracking5

object TrackingEventNames {
    // Event names for triggering of adjust trackings
    const val ADD_DEMO_APPLIANCE_EVENT: String = "ADD_DEMO_APPLIANCE"
    const val LOGIN_EVENT: String = "LOGIN"
    const val SUCCESSFUL_PAIRING_EVENT: String = "SUCCESSFUL_PAIRING"
    const val TEASER_CLICK_EVENT: String = "TEASER_CLICK"
    const val REGISTRATION_CLICK_EVENT: String = "REGISTRATION_CLICK"

    const val USER_ID_KEY: String = "USER_ID"
    const val APPLIANCE_TYPE_KEY: String = "APPLIANCE_TYPE"
    const val BRAND_KEY: String = "BRAND"
}
