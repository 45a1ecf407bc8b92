package com.telvivel.welvirix.hcpservice;

/**
 * How the native core treats communication errors. Callers store and restore the ordinal, so the
 * order must stay AUTO, STRICT, LAZY (the debug setting lists "Auto", "Strict", "Lazy").
 */
public enum TreatmentSetting {
    AUTO(0),
    STRICT(1),
    LAZY(2);

    private final int value;

    private TreatmentSetting(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
