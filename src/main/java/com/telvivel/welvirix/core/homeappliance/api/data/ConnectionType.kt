package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents the connection type of a [HomeAppliance].
 */
enum class ConnectionType {
    /**
         * undefined connection type.
         */
    UNDEFINED,

    /**
     * Local.
     */
    LOCAL,

    /**
     * cloud.
     */
    CLOUD,

    /**
     * Bluetooth.
     */
    BLUETOOTH,

    /**
     * Automatic detection of [LOCAL] or [CLOUD]
     */
    AUTOMATIC
}
