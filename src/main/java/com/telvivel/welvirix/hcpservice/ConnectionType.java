package com.telvivel.welvirix.hcpservice;

/**
 * How the app reaches a HomeAppliance. Values must equal the ordinals, because HomeApplianceImpl
 * decodes the native codes with values()[n]; the names match the domain ConnectionType, which is
 * looked up by name.
 */
public enum ConnectionType {
    /** Not known yet. */
    UNDEFINED(0),

    /** Directly, in the local network. */
    LOCAL(1),

    /** Through the cloud hub. */
    CLOUD(2),

    /** Over Bluetooth. */
    BLUETOOTH(3),

    /** Local when possible, else through the cloud. */
    AUTOMATIC(4);

    private final int value;

    private ConnectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
