package com.telvivel.welvirix.hcpservice;

/**
 * How strictly the native core validates appliances reached over Bluetooth. Each int code equals
 * the ordinal.
 */
public enum BTSecurityLevel {
    /** No validation. */
    NONE(0),

    /** Full validation. */
    MAXIMUM(1);

    private final int value;

    private BTSecurityLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes outside the known range give null.
     */
    public static BTSecurityLevel getBTSecurityLevel(int value) {
        for (BTSecurityLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }
}
