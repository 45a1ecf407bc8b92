package com.telvivel.welvirix.shared.systemservices.impl.bluetooth.sources

/**
 * Interface to provide the Bluetooth state
 */
interface BluetoothStateSource {
    /** Gets whether the Bluetooth adapter is enabled and ready for use */
    fun isBluetoothEnabled(): Boolean
}
