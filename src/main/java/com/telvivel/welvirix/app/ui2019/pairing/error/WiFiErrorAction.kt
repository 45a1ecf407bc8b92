package com.telvivel.welvirix.app.ui2019.pairing.error

/**
 * What the user is offered after the appliance failed to join the home Wi-Fi.
 */
enum class WiFiErrorAction {
    RETRY,
    RESTART,
    REENTER_PASSWORD,
    SELECT_NETWORK_AGAIN
}
