/*
 * Declares file-private long durations and a view tag string, visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.pairing

private const val pairingTimeoutMs = 60000L
private const val pairingExtendedTimeoutMs = 125000L
private const val connectTimeoutMs = 60000L
private const val pollIntervalMs = 10000L
private const val contactDataAlertViewTag = "CONTACT_DATA_ALERT_VIEW_TAG"
