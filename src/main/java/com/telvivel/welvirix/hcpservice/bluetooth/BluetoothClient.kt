/*
 * Defines the internal contract for a Bluetooth Low Energy client: it scans for and connects to
 * devices by identifier, reads, writes and observes characteristics by UUID string, and reports to
 * registered view callbacks.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import android.content.Context

internal interface BluetoothClient {
    /**
     * Keeps the compiler from warning that initialize is unused.
     */
    @Suppress("unused")
    fun initialize(context: Context, logLevel: Int)
    fun findDevice()
    fun stopScanning()
    fun clearFoundDevices()
    fun connectDevice(identifier: String): Boolean
    fun updateBluetoothPrilaBex(identifier: String, vib: String, brand: String, type: String, info: String, haVersion: String, isBtm: Boolean, haId: String): Unit
    fun dispose(identifier: String?)
    fun readCharacteristic(identifier: String, characteristicUUID: String): Boolean
    fun writeCharacteristic(identifier: String, characteristicUUID: String, characteristicValue: String): Boolean
    fun observeCharacteristic(identifier: String, characteristicUUID: String): Boolean
    fun registerBluetoothViewCallbacks(viewCallbacks: BluetoothViewCallbacks)
}
