/*
 * Adds a connection test for RxBleDevice.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice

internal object BluetoothExtension {
    /**
     * A device that is still connecting counts as connected, as well as one that is fully
     * connected.
     */
    fun RxBleDevice.isConnected(): Boolean =
        this.connectionState == RxBleConnection.RxBleConnectionState.CONNECTING ||
        this.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
}
