/*
 * Holds the log tag, the GATT service UUID and a one-minute scan timeout in milliseconds.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

internal object BluetoothConstants {
    const val TAG = "BluetoothClient"
    const val SERVICE_UUID = "02A6B001-0600-4A9E-8395-633C931E14C7"

    const val SCAN_TIMEOUT_MS = 60000L
}
