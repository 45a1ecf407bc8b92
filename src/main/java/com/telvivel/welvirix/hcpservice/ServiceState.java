package com.telvivel.welvirix.hcpservice;

/**
 * Constants in declaration order; ordinal values change if entries are reordered.
 */
public enum ServiceState {
    /** This is the initial state of the service */
    NOT_INITIALIZED,
    /** The service is initializing */
    INITIALIZING,
    /** The data model is available */
    DATA_MODEL_AVAILABLE,
    /** The service is initialized */
    INITIALIZED,
    /** No credentials have been found */
    NO_CREDENTIALS,
    /** A credentials exchange is in progress */
    CREDENTIALS_EXCHANGE,
    /** The service is in soft access point mode */
    SOFT_ACCESS_POINT,
    /** The service is pairing over Bluetooth */
    BLUETOOTH_PAIRING,
    /** The service is in an error state */
    ERROR,
    /** The service has been shut down */
    SHUTDOWN
}
