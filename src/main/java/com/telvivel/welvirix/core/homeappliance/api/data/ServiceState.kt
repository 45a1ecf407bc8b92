package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents the states of the [HCService].
 */
enum class ServiceState {

    /**
     * The [HCService] is not initialized.
     */
    NOT_INITIALIZED,
    /**
     * The [HCService] is being initialized.
     */
    INITIALIZING,
    /**
     * The [HCService] initialization is done. From this state, the [HCService]
     * proxy objects corresponding to the data model are exposed to the client.
     */
    DATA_MODEL_AVAILABLE,
    /**
     * The [HCService] initialization is done. From this state, the [HCService]
     * credentials can be retrieved.
     */
    INITIALIZED,
    /**
     * The user asked for [HCService] credentials synchronization which was not possible.
     */
    NO_CREDENTIALS,
    /**
     * The user asked for [HCService] credentials synchronization which is being processed
     */
    CREDENTIALS_EXCHANGE,
    /**
     * Device is in setup mode, acting as a network (Wi-Fi) access point
     */
    SOFT_ACCESS_POINT,
    /**
     * Credentials were received through Bluetooth and device gets rebooted to join Wi-Fi
     */
    BLUETOOTH_PAIRING,
    /**
     * The [HCService] is in error state. Errors are reported by the toolbox.
     */
    ERROR,
    /**
     * The [HCService] is shutting down and released every used resources.
     */
    SHUTDOWN;
}
