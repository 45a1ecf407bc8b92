package com.telvivel.welvirix.app.hcfeaturetoggles.data

const val ROLLOUT_SERVICE_NAME = "HCPService"

/**
 * The texts of the country rollout toggles.
 */
object RolloutMessages {

/**
 * Creates rollout message for adding a specific country to the app
 */
fun addCountryMessage(ticketId: String, isoCode: String): String {
    // addCountryMessage("x", "y") returns "x: Add the country y to the app"; arguments are
    // inserted unchanged.
    return "$ticketId: Add the country $isoCode to the app"
}

/**
 * Creates rollout message for enabling a new country rollout
 */
fun enableRolloutMessage(countryCode: String): String {
    return "Enable new country rollout $countryCode"
}
}
