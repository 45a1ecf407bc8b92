/*
 * Declares the Bluetooth operations an implementer provides: two client initializers and teardown,
 * device search and scan stop, view callback registration, and channel connect, disconnect,
 * receive and error notifications keyed by identifier.
 */
package com.telvivel.welvirix.hcpservice

import android.content.Context
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks

interface BluetoothHandler {
    fun initializeBTClient(context: Context, logLevel: Int)

    fun initializeBTClientV2(context: Context, logLevel: Int)

    fun destroyBTClient()

    fun stopScanning()

    fun btChannelDidConnect(identifier: String)

    fun btChannelDidDisconnect(identifier: String)

    fun btChannelDidReceive(identifier: String, message: String)

    fun btChannelError(identifier: String, message: String)

    fun registerBluetoothViewCallbacks(viewCallbacks: BluetoothViewCallbacks)

    fun searchForDevices()
}
