package com.telvivel.welvirix.app.utils

/**
 * A possible result after bluetooth and location permission requests
 */
enum class BtLocationPermissionResult {
    /**
     * Bluetooth and location is granted
     */
    GRANTED,

    /**
     * Bluetooth and location permissions are not granted by the user
     */
    NOT_GRANTED,

    /**
     * User has opted to open settings for Bluetooth and Location permissions from the permanent dialog
     *
     * @see [BtLocationPermissions.checkOrRequestBtLocationPermissions]
     */
    OPEN_SETTINGS,
}
