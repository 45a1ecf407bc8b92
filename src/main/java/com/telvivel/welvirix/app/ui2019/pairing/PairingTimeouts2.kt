/*
 * Declares three file-private Long constants for pairing timeouts and delays.
 */
package com.telvivel.welvirix.app.ui2019.pairing

private const val timeoutMs = 10000L
private const val retryDelayMs = 2000L
private const val stepDelayMs = 5000L
