/*
 * Holds private compile-time constants that only this object can read: a retry count, Long
 * timeouts, an alert view tag and a format that wraps its argument in double quotes.
 */
package com.telvivel.welvirix.app.ui2019.pairing

object PairingConstants {
    private const val retryCount = 3
    private const val scanTimeoutMillis: Long = 45000
    private const val connectTimeoutMillis: Long = 45000
    private const val pairTimeoutMillis: Long = 45000
    private const val discoveryTimeoutMillis: Long = 30000
    private const val contactDataAlertViewTag = "CONTACT_DATA_ALERT_VIEW_TAG"
    private const val errorMessageFormat = "\"%s\""
}
