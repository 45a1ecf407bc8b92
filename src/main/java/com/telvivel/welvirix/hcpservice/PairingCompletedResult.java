package com.telvivel.welvirix.hcpservice;

/**
 * Outcome of the pairing's final step. The native core reports the ordinal.
 */
public enum PairingCompletedResult {
    UNDEFINED,
    SUCCESS,
    INTERNAL_ERROR,
    END_DEVICE_ERROR,
    END_DEVICE_TIMEOUT,
    EXTERNAL_ERROR,
    REGISTRATION_FAILED
}
