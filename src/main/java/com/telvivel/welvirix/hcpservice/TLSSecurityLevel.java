package com.telvivel.welvirix.hcpservice;

/**
 * How strictly the native core checks TLS peers. Each int code equals the ordinal.
 */
public enum TLSSecurityLevel {
    /** No certificate checks. */
    NONE(0),

    /** Full certificate chain and pinning checks. */
    MAXIMUM(1);

    private final int value;

    private TLSSecurityLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes outside the known range give null.
     */
    public static TLSSecurityLevel getTLSSecurityLevel(int value) {
        for (TLSSecurityLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }
}
