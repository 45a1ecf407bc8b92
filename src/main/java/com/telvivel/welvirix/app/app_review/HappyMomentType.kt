package com.telvivel.welvirix.app.app_review

/**
 * Interesting "happy moments" after which an in-app review may be requested.
 */
enum class HappyMomentType {
    PROGRAM_STARTED,
    FRIDGE_CAMERA_USED,
    /**
     * This and HA_REGISTERED only start the reference date; they add no count.
     */
    LOGGED_IN_WITH_HA_REGISTERED,
    HA_REGISTERED,
    FRIDGE_ICE_DISPENSER_USED,
}
