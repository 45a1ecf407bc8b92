package com.telvivel.welvirix.app.services.error;

/**
 * Error codes returned by the HCP.
 */
public enum HCPErrorCode {
    FAILURE_WEBSOCKET(5014),
    NO_XML_DATUM(5002);

    /**
     * Values are kept as declared; nothing here domain-encodes them.
     */
    final int value;

    HCPErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
