package com.telvivel.welvirix.app.ui2019.pairing.error

/**
 * Why Bluetooth pairing could not go on; each reason has its own fallback screen (fallbackModel).
 */
enum class Reason {
    REASON_LOCATION_NOT_GRANTED,
    REASON_LOCATION_OFF,
    REASON_BT_NOT_GRANTED,
    REASON_BT_OFF,
    REASON_BT_LOST,
    REASON_WRONG_FIRMWARE
}

