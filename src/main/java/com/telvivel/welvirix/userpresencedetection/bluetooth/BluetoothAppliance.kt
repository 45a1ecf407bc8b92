/*
 * Represents one connected appliance found from its beacon advertisement, and routes its Bluetooth
 * traffic through a BluetoothMessageService that holds the message protocol state. Incoming
 * characteristic updates are sorted by UUID into acknowledgements, packets or the version value.
 * Outgoing bytes are handed to the service, and the service reaches the Bluetooth layer through
 * the listener. The router creates each instance, calls startObserving and then
 * readInitialCharacteristic.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothRouterError.WRONG_GATT
import com.telvivel.welvirix.userpresencedetection.diagnostic.Logger2
import com.telvivel.welvirix.userpresencedetection.service.BluetoothMessageService
import com.telvivel.welvirix.userpresencedetection.utils.bytesToInt

class BluetoothAppliance(
    val prilaBex: BeaconAdvertisement,
    mtuSize: Int,
    private var listener: BluetoothApplianceListener,
    private val log: Logger2,
    gattServices: HashMap<String, ArrayList<String>>
) {
    /**
     * The service gets this appliance and the same listener, so its reads, writes and errors are
     * reported with this appliance attached.
     */
    private val data = BluetoothMessageService(this, mtuSize, listener, log, gattServices)

    /**
     * Both ids are read from prilaBex on each access.
     */
    val btIdentifier get() = prilaBex.btIdentifier
    val haId get() = prilaBex.hashKey


    /**
     * The UUID is compared with the service's indicate, notify and version characteristic ids in
     * that order, and the first match wins. Any other UUID becomes a WRONG_GATT error, which makes
     * the router stop presence detection for this appliance's hashKey.
     */
    fun handleCharacteristicUpdate(characteristicUUID: String, payload: UByteArray) {
        when (characteristicUUID) {
            data.getIndicateGatt() -> {
                data.handleAcknowledgement(payload)
            }
            data.getNotifyGatt() -> data.receivePacket(payload)
            // The raw version bytes are turned into an Int by bytesToInt before being stored.
            data.getVersionGatt() -> data.setGattVersion(payload.bytesToInt())
            else -> listener.onApplianceError(
                WRONG_GATT, this, "Unknown Bt Update for characteristic $characteristicUUID"
            )
        }
    }

    fun startObserving() {
        log.info("Start observing characteristics for $haId")
        data.initObservables()
    }

    fun readInitialCharacteristic() {
        listener.readCharacteristic(this, data.getVersionGatt())
    }

    /**
     * asUByteArray reinterprets the same bytes as unsigned without copying, so the caller should
     * not change the array while the service uses it.
     */
    fun writeValue(characteristicValue: ByteArray) {
        data.writeToAppliance(characteristicValue.asUByteArray())
    }

    /**
     * Callbacks the appliance and its message service use to reach the Bluetooth client and report
     * results. BluetoothRouterImpl implements them and passes each call on using the appliance's
     * btIdentifier.
     */
    interface BluetoothApplianceListener {
        fun observeNotification(btAppliance: BluetoothAppliance, gatt: String)
        fun onApplianceError(
            btRouterError: BluetoothRouterError, btAppliance: BluetoothAppliance, msg: String?
        )

        fun discoverServices(btAppliance: BluetoothAppliance)
        fun onMessageReceived(btAppliance: BluetoothAppliance, message: ByteArray)
        fun unsubscribeCharacteristic(btAppliance: BluetoothAppliance, gatt: String)
        fun writeCharacteristic(
            btAppliance: BluetoothAppliance, gatt: String, packets: List<UByteArray>
        )

        fun readCharacteristic(btAppliance: BluetoothAppliance, gatt: String)
        fun observeIndication(btAppliance: BluetoothAppliance, gatt: String)
    }
}
