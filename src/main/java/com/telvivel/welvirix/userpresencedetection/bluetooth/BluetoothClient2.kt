/*
 * Contract for a Bluetooth client that scans, connects and works with GATT characteristics,
 * addressed by device identifier and characteristic UUID. Every command except getConnectionState
 * returns nothing. Results, discoveries and errors therefore reach the caller only through the
 * listener installed with setListener.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

interface BluetoothClient2 {

    /**
     * Shared retry and reconnect limits, plus the accepted version and payload type codes, which
     * are held as four-character strings.
     */
    companion object {
        const val RETRY_LIMIT = 9
        const val RECONNECT_DELAY = 13

        val supportedVersions: List<String> = listOf(
            "0200",
            "0500",
            "0600",
        )
        val supportedPayloadTypes: Array<String> = arrayOf(
            "0201",
            "0504",
        )
    }

    fun discoverServices(btIdentifier: String)

    fun connect(btIdentifier: String)

    fun disconnect(btIdentifier: String)

    fun disconnectAll()

    fun startScan()

    fun subscribeCharacteristic(btIdentifier: String, characteristicUUID: String)

    fun unsubscribeCharacteristic(btIdentifier: String, characteristicUUID: String)

    fun readCharacteristic(btIdentifier: String, characteristicUUID: String)

    fun writeCharacteristic(
        btIdentifier: String,
        characteristicUUID: String,
        characteristicValue: List<ByteArray>
    )

    fun observeCharacteristic(btIdentifier: String, characteristicUUID: String)

    fun getConnectionState(btIdentifier: String): Int
    fun setListener(listener: BluetoothClientListener)
    /**
     * Callbacks for the events that the client commands produce. didDiscover delivers the raw
     * payload, signal strength and optional name in the shape parse takes, so a listener can hand
     * them straight to it.
     */
    interface BluetoothClientListener {

        fun didDiscover(
            btIdentifier: String,
            beaconPayload: ByteArray,
            signalStrength: Int?,
            deviceName: String? = null
        )

        fun onScanComplete()

        fun onConnectionError(btIdentifier: String, error: String?)

        fun onGattServicesDiscovered(
            btIdentifier: String,
            gattServices: HashMap<String, ArrayList<String>>
        )

        fun onCharacteristicChanged(
            btIdentifier: String,
            characteristicUUID: String,
            payload: ByteArray
        )

        fun onCharacteristicError(
            btIdentifier: String,
            error: String?,
            characteristicUUID: String?
        )

        fun onDisconnected(btIdentifier: String)
        fun onScanStopped()
    }
}
