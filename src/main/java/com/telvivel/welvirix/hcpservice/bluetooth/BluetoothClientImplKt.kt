/*
 * Holds private timeouts measured in seconds and a retry limit of three.
 */
@file:JvmName("BluetoothClientImplKt")

package com.telvivel.welvirix.hcpservice.bluetooth

private const val shortTimeoutSeconds = 10L
private const val mediumTimeoutSeconds = 60L
private const val longTimeoutSeconds = 120L

private const val maxRetries = 3
