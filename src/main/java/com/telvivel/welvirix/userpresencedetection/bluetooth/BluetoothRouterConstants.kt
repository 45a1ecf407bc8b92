/*
 * Holds the log tag used for Bluetooth router log output.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

internal object BluetoothRouterConstants {
    const val TAG = "BluetoothRouter"
}
