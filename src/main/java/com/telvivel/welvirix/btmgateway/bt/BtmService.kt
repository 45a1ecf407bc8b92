/*
 * Declares the Bluetooth manager contract: commands for scanning, connecting, service discovery,
 * and characteristic reads, writes and observation, each addressed by a Bluetooth identifier
 * string. Apart from getMtu, results come back through the BtmServiceListener passed to
 * registerListener rather than as return values.
 */
package com.telvivel.welvirix.btmgateway.bt

/**
 * Android BTM (bluetooth manager) service
 */
interface BtmService {
    interface BtmServiceListener {
        /**
         * deviceName defaults to null, which the advertisement parser stores as the text NULL.
         */
        fun onDeviceDiscovered(btIdentifier: String, beaconPayload: ByteArray, signalStrength: Int?, deviceName: String? = null)
        fun onScanFinished()
        fun onCharacteristicReadResult(btIdentifier: String, characteristicUUID: String)
        fun onDeviceConnected(btIdentifier: String)
        fun onConnectionFailed(btIdentifier: String, error: String?)
        fun onCharacteristicChanged(btIdentifier: String, characteristicUUID: String, payload: ByteArray)
        fun onServicesDiscovered(btIdentifier: String, gattServices: HashMap<String, ArrayList<String>>)
        fun onWriteCompleted(btIdentifier: String, error: String?, characteristicUUID: String?)
        fun onScanStarted()
    }

    /**
     * MAX_PACKET_LENGTH is also the first lower bound the advertisement parser checks.
     * serviceUuidList and serviceUuidArray hold short UUID strings, and the array holds only the
     * two characteristic constants.
     */
    companion object {
        const val MAX_PACKET_TYPE = 9
        const val MAX_PACKET_LENGTH = 13
        const val FIRST_CHARACTERISTIC_UUID = "0201"
        const val SECOND_CHARACTERISTIC_UUID = "0504"
        val serviceUuidList = listOf("0200", "0500", "0600")
        val serviceUuidArray: Array<String> = arrayOf(
            FIRST_CHARACTERISTIC_UUID, SECOND_CHARACTERISTIC_UUID,
        )
    }

    fun unobserveCharacteristic(btIdentifier: String, characteristicUUID: String)
    fun readCharacteristic(btIdentifier: String, characteristicUUID: String)
    fun startScan()
    fun connect(btIdentifier: String)
    fun stopScan()
    fun disconnect(btIdentifier: String)
    fun discoverServices(btIdentifier: String)
    fun writeCharacteristic(btIdentifier: String, characteristicUUID: String)
    fun writeCharacteristicPackets(
        btIdentifier: String,
        characteristicUUID: String,
        characteristicValue: List<ByteArray>
    )
    fun getMtu(btIdentifier: String): Int
    fun registerListener(listener: BtmServiceListener)
    fun observeCharacteristic(btIdentifier: String, characteristicUUID: String)
}
