/*
 * Holds private timeouts in milliseconds: ten seconds, one minute and two minutes.
 */
@file:JvmName("BluetoothClientImplv2Kt")

package com.telvivel.welvirix.hcpservice.bluetooth

private const val shortTimeoutMillis = 10_000L
private const val mediumTimeoutMillis = 60_000L
private const val longTimeoutMillis = 120_000L
