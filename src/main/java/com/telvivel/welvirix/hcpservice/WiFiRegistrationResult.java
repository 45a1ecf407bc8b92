package com.telvivel.welvirix.hcpservice;

/**
 * Outcome of handing Wi-Fi credentials to an appliance. The native core reports the ordinal.
 */
public enum WiFiRegistrationResult {
    UNDEFINED,
    SUCCESS,
    SCAN_FAILED,
    MISSING_INFORMATION,
    INVALID_SSID,
    PASSPHRASE_CONSTRAINTS_NOT_MET,
    AUTH_FAILED_WRONG_PASSWORD,
    DHCP_ERROR,
    CONNECT_FAILURE,
    LOGIN_FAILED,
    TIMEOUT,
    ABORTED
}
