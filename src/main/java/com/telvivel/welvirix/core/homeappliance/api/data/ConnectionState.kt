package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents the HomeAppliance connection state.
 */
enum class ConnectionState {
    /**
     * Unlike most enums in this package, there is no UNDEFINED entry.
     */
    CONNECTED,
    CONNECTING,
    DISCONNECTING,
    DISCONNECTED
}
