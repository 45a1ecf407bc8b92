/*
 * Holds private scan, retry and MTU limits, plus a public errorUnknown code of -1000.
 */
@file:JvmName("BluetoothClientBleManagerKt")

package com.telvivel.welvirix.hcpservice.bluetooth

private const val retryCount = 3
private const val maxMtuSize = 517
private const val defaultMtuSize = 23
private const val scanTimeoutMillis = 30_000L

const val errorUnknown = -1000
