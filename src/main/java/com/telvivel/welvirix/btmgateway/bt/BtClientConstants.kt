/*
 * Declares file-private constants: a log tag, a service UUID string, and a 60-second connect
 * timeout.
 */
package com.telvivel.welvirix.btmgateway.bt

/**
 * The log tag for BtBackgroundClient.
 */
private const val clientTag: String = "BtBackgroundClient"

private const val serviceUuid: String = "02A6B002-0100-4A9E-8395-633C931E14C7"

private const val connectTimeoutMillis: Long = 60_000L
