/*
 * Manages BLE connections through the Nordic BleManager and keeps, per device address, the
 * characteristics found during connection setup, so callers can name a characteristic by address
 * and UUID string. During connection the inner GattCallback discovers matching services,
 * negotiates the MTU and reports the services to the listener. enableNotification,
 * enableIndication, readCharacteristic and writeCharacteristic look the characteristic up in that
 * table, enqueue library requests, and forward values and errors to the listener. These calls only
 * find a characteristic after discovery has run for that address; otherwise they report an error.
 * Disconnecting clears the address's MTU, value callbacks and characteristic table.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import app.config.PresenceConfig
import com.telvivel.welvirix.userpresencedetection.diagnostic.TimberLogger
import com.telvivel.welvirix.userpresencedetection.utils.toHexString
import no.nordicsemi.android.ble.BleManager

@SuppressLint("MissingPermission")
class UserPresenceBleManager(
    androidContext: Context, var listener: BluetoothClient2.BluetoothClientListener? = null
) : BleManager(androidContext) {

    companion object {
        /**
         * 517 is the largest ATT MTU the Bluetooth spec allows; the peer may agree to less.
         */
        private const val MTU_REQUEST = 517
        /**
         * ATT notifications and writes spend 3 bytes on opcode and handle, so a negotiated MTU of
         * 517 leaves 514 bytes of payload.
         */
        private const val MTU_OVERHEAD = 3
    }

    /**
     * Runs once at the end of initialize and is then cleared, so it fires for one connection only.
     */
    private var onReadyCallback: (() -> Unit)? = null
    /**
     * Usable payload size per device address, stored only when MTU negotiation succeeds and
     * removed in clearDeviceState; an address whose MTU request failed has no entry.
     */
    val mtuByAddress: MutableMap<String, Int> = mutableMapOf()
    /**
     * Device address to (characteristic UUID string to characteristic), filled by
     * discoverServices; keys use the lowercase UUID.toString form, so lookups must match it
     * exactly.
     */
    private val characteristicsByAddress = mutableMapOf<String, MutableMap<String, BluetoothGattCharacteristic>>()
    private val diagnosticLog: TimberLogger = TimberLogger()
    /**
     * Read once at construction and used as the pause after every written chunk.
     */
    private val writeDelayMillis = PresenceConfig.getDebounceMillis()

    /**
     * The value callback is set before the enable request is enqueued, so values arriving right
     * after the descriptor write reach the listener.
     */
    fun enableNotification(
        btIdentifier: String,
        characteristicUUID: String
    ) {
        val gattCharacteristic = characteristicsByAddress[btIdentifier]?.get(characteristicUUID)
        gattCharacteristic?.let { characteristic ->
            setNotificationCallback(characteristic)
                .with { device, data ->
                    diagnosticLog.info("notify changed characteristic: ${characteristic.uuid} for ${device.name} with data:${data.value?.toHexString("")}")
                    // Notifications with a null value are logged but never forwarded.
                    if (data.value != null) {
                        listener?.onCharacteristicChanged(btIdentifier, characteristicUUID, data.value!!)
                    }
                }

            enableNotifications(characteristic)
                .done { bluetoothDevice ->
                    diagnosticLog.info("enable notification for characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} done")
                }
                .invalid {
                    val errorMessage = "enable notification for characteristic: ${characteristic.uuid} invalid"
                    diagnosticLog.warning(errorMessage)
                    listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
                }
                .fail { bluetoothDevice, status ->
                    val errorMessage = "enable notification for characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} failed $status"
                    diagnosticLog.error(errorMessage)
                    // A failed enable is reported as a connection error, while an invalid request
                    // goes to onCharacteristicError.
                    listener?.onConnectionError(btIdentifier, errorMessage)
                }.enqueue()

        } ?: run {
            // Reached when the address was never discovered, was cleared by a disconnect, or lacks
            // this UUID.
            val errorMessage = "enable notification for characteristic: $characteristicUUID failed. No gatt Characteristic found"
            diagnosticLog.error(errorMessage)
            listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
        }
    }

    /**
     * Same flow as enableNotification but for indications; failures go to onCharacteristicError,
     * and status -7 produces no listener call.
     */
    fun enableIndication(btIdentifier: String, characteristicUUID: String) {
        val characteristic = characteristicsByAddress[btIdentifier]?.get(characteristicUUID)
        characteristic?.let { gattCharacteristic ->
            setIndicationCallback(gattCharacteristic)
                .with { bluetoothDevice, data ->
                    diagnosticLog.info("notify changed characteristic: ${gattCharacteristic.uuid} for ${bluetoothDevice.name} with data:$data")
                    data.value?.let {
                        listener?.onCharacteristicChanged(btIdentifier, characteristicUUID, it)
                    }
                }
            enableIndications(gattCharacteristic)
                .done { bluetoothDevice ->
                    diagnosticLog.info("enable notification for characteristic: ${gattCharacteristic.uuid} for ${bluetoothDevice.name} done")
                }
                .invalid {
                    val errorMessage = "enable notification for characteristic: ${gattCharacteristic.uuid} invalid"
                    diagnosticLog.warning(errorMessage)
                    listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
                }
                .fail { bluetoothDevice, status ->
                    if (status == -7) {
                        diagnosticLog.debug("Write cancelled for ${bluetoothDevice.name}")
                    } else {
                        val errorMessage = "enable notification for characteristic: ${gattCharacteristic.uuid} for ${bluetoothDevice.name} failed $status"
                        diagnosticLog.error(errorMessage)
                        listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
                    }
                }.enqueue()
        } ?: run {
            val errorMessage = "enable notification for characteristic: $characteristicUUID failed. No gatt Characteristic found"
            diagnosticLog.error(errorMessage)
            listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
        }
    }

    /**
     * Each ByteArray becomes one write using the characteristic's current write type, followed by
     * a sleep, so three chunks give write, sleep, write, sleep, write, sleep. Chunks are sent as
     * given and are not split against mtuByAddress.
     */
    fun writeCharacteristic(
        btIdentifier: String, characteristicUUID: String, data: List<ByteArray>
    ) {
        val gattCharacteristic = characteristicsByAddress[btIdentifier]?.get(characteristicUUID)
        gattCharacteristic?.let { characteristic ->
            val requestQueue = beginAtomicRequestQueue()
            diagnosticLog.debug("Start writing characteristics")
            // An empty list still enqueues an empty queue and reports nothing to the listener.
            data.forEachIndexed { _, byteArray ->
                val request = writeCharacteristic(characteristic, byteArray, characteristic.writeType)
                    .with { bluetoothDevice, bytes ->
                        diagnosticLog.info("write characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} with data:$bytes sent")
                    }
                    .done { bluetoothDevice ->
                        diagnosticLog.info("write characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} request done")
                    }
                    .invalid {
                        val errorMessage = "write characteristic: ${characteristic.uuid} invalid"
                        diagnosticLog.warning(errorMessage)
                        listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
                    }
                    .fail { bluetoothDevice, status ->
                        if (status == -7) {
                            diagnosticLog.debug("Write cancelled for ${bluetoothDevice.name}")
                        } else {
                            val errorMessage = "write characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} failed $status"
                            diagnosticLog.error(errorMessage)
                            listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
                        }
                    }
                // each write is followed by a pause before the next one
                requestQueue.add(request).add(sleep(writeDelayMillis))
            }
            // Nothing is sent until this point; every request and sleep is added first.
            requestQueue.enqueue()
        } ?: run {
            val errorMessage = "write characteristic: $characteristicUUID failed. No gatt Characteristic found"
            diagnosticLog.error(errorMessage)
            // A missing characteristic on write is reported as a connection error, unlike
            // enableIndication.
            listener?.onConnectionError(btIdentifier, errorMessage)
        }
    }

    /**
     * A read result goes through onCharacteristicChanged, the same path as notifications, so the
     * listener cannot tell a read from a pushed value.
     */
    fun readCharacteristic(btIdentifier: String, characteristicUUID: String) {
        val gattCharacteristic = characteristicsByAddress[btIdentifier]?.get(characteristicUUID)
        gattCharacteristic?.let { characteristic ->
            readCharacteristic(characteristic).with { _, data ->
                diagnosticLog.info("[$btIdentifier] read characteristic $characteristicUUID with result ${data.value?.toHexString("")}")
                if (data.value != null) {
                    listener?.onCharacteristicChanged(btIdentifier, characteristicUUID, data.value!!)
                }
            }.done { bluetoothDevice ->
                diagnosticLog.info("read characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} request done")
            }.invalid {
                val errorMessage = "read characteristic: ${characteristic.uuid} invalid"
                diagnosticLog.warning(errorMessage)
                listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
            }.fail { bluetoothDevice, status ->
                val errorMessage = "read characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} failed $status"
                diagnosticLog.error(errorMessage)
                listener?.onCharacteristicError(btIdentifier, errorMessage, characteristicUUID)
            }.enqueue()
        } ?: run {
            val errorMessage = "read characteristic: $characteristicUUID failed. No gatt Characteristic found"
            diagnosticLog.error(errorMessage)
            listener?.onConnectionError(btIdentifier, errorMessage)
        }
    }

    /**
     * isConnected describes the manager's single connection, not the given address.
     */
    fun disconnectDevice(btIdentifier: String) {
        if (isConnected) {
            // State is cleared only once the disconnect request has finished, so the listener
            // hears onDisconnected after the link drops.
            disconnect().then {
                clearDeviceState(btIdentifier)
            }.enqueue()
        } else {
            // Without a connection, state is cleared at once, so calling this twice notifies the
            // listener twice.
            clearDeviceState(btIdentifier)
        }
    }

    /**
     * The listener is told first, then the MTU entry, the value callbacks of every stored
     * characteristic and the table itself are removed.
     */
    private fun clearDeviceState(btIdentifier: String) {
        listener?.onDisconnected(btIdentifier)
        mtuByAddress.remove(btIdentifier)
        characteristicsByAddress[btIdentifier]?.forEach { table ->
            removeNotificationCallback(table.value)
        }
        characteristicsByAddress.remove(btIdentifier)
        diagnosticLog.info("Device $btIdentifier is disconnected")
    }

    override fun getGattCallback(): BleManager.BleManagerGattCallback {
        return GattCallback()
    }

    private inner class GattCallback : BleManager.BleManagerGattCallback() {
        /**
         * Set only when initialize's queue completes; onServicesInvalidated uses it to know which
         * address to disconnect.
         */
        private var bluetoothAddress: String? = null
        private val discoveredServices: HashMap<String, ArrayList<String>> = HashMap()

        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // Discovery runs only while the cache is empty; initialize clears it, so the next
            // connection discovers again.
            if (discoveredServices.isEmpty()) {
                discoveredServices.putAll(discoverServices(gatt, bluetoothDevice.address))
            }

            diagnosticLog.debug("is required service supported called on $bluetoothDevice (result: ${discoveredServices.isNotEmpty()})")

            // The device counts as supported when at least one service matched a supported
            // version; returning false makes the library reject the device.
            return discoveredServices.isNotEmpty()
        }

        override fun onServicesInvalidated() {
            diagnosticLog.info("Received Services Invalidated")
            // Clearing the cache forces a fresh discovery on the next isRequiredServiceSupported
            // call.
            discoveredServices.clear()
            // If initialize never completed, bluetoothAddress is null and nothing is disconnected
            // here.
            bluetoothAddress?.let { bluetoothDeviceAddress ->
                disconnectDevice(bluetoothDeviceAddress)
            }
        }

        override fun initialize() {
            val bluetoothRequestQueue = beginAtomicRequestQueue()
            // On success the payload size is stored, e.g. a granted MTU of 247 stores 244; on
            // failure only a warning is logged and no entry is made.
            bluetoothRequestQueue.add(requestMtu(MTU_REQUEST).with { bluetoothDevice, mtu ->
                mtuByAddress[bluetoothDevice.address] = mtu - MTU_OVERHEAD
                diagnosticLog.info("[${bluetoothDevice}] MTU size set to ${mtuByAddress[bluetoothDevice.address].toString()}")
            }.fail { bluetoothDevice, status ->
                diagnosticLog.warning("[${bluetoothDevice}] requested MTU not supported: $status")
            }).done { bluetoothDevice ->
                diagnosticLog.info(" device [${bluetoothDevice.address}] initialized")

                // The listener gets a copy of the map, so the clear below does not empty it; the
                // inner lists are shared.
                listener?.onGattServicesDiscovered(bluetoothDevice.address, HashMap(discoveredServices))

                discoveredServices.clear()
                diagnosticLog.info("bluetoothDevice ${bluetoothDevice.address} connected")
                bluetoothAddress = bluetoothDevice.address
            }.enqueue()
            // Runs right after the queue is enqueued, before the MTU exchange has finished.
            onReadyCallback?.invoke()
            onReadyCallback = null
        }
    }

    private fun discoverServices(
        gatt: BluetoothGatt,
        address: String
    ): HashMap<String, ArrayList<String>> {
        val discoveredServices = HashMap<String, ArrayList<String>>()
        // The address's table is reset even if no service matches, dropping characteristics from
        // an earlier discovery.
        characteristicsByAddress[address] = mutableMapOf()
        for (gattService: BluetoothGattService in gatt.services) {
            val serviceUUID: String = gattService.uuid.toString()
            // Characters 9 to 12 are the second group of the canonical UUID string; for
            // "0000abcd-1234-…" the checked text is "1234", which must appear in
            // BluetoothClient2.supportedVersions.
            if (serviceUUID.subSequence(9, 13) in BluetoothClient2.supportedVersions) {
                discoveredServices[serviceUUID] = ArrayList()
                for (gattCharacteristic: BluetoothGattCharacteristic in gattService.characteristics) {
                    val characteristicUUID: String = gattCharacteristic.uuid.toString()
                    diagnosticLog.info("Discovering uuid $characteristicUUID")
                    discoveredServices[serviceUUID]?.add(gattCharacteristic.uuid.toString())
                    // If two matching services share a characteristic UUID, the later one
                    // overwrites the earlier in this table, while both stay listed in
                    // discoveredServices.
                    characteristicsByAddress[address]?.put(characteristicUUID, gattCharacteristic)
                }
            }
        }
        return discoveredServices
    }

    fun closeConnection() {
        // Only closes the manager; mtuByAddress and the characteristic tables are left untouched.
        this.close()
    }
}
