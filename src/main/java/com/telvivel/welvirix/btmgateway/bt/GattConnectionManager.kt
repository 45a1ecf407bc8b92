/*
 * Wraps the Nordic BleManager around one GATT connection and passes its events to a BtmService
 * listener. When the library connects, the inner callback keeps the services whose UUID second
 * group appears in BtmService's list and stores their characteristics per device address. It then
 * negotiates the MTU in an atomic queue and hands the service-to-characteristic map to the
 * listener. The public notify, indicate, read, write and disconnect methods look up a
 * characteristic by device address and UUID string, queue a library request, and report data or
 * errors through the listener. They find nothing until discovery has run, and disconnecting
 * removes the device's characteristics, MTU entry and notification callbacks.
 */
package com.telvivel.welvirix.btmgateway.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOption
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.TimberLogger
import com.telvivel.welvirix.btmgateway.toHex
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.data.Data

/**
 * BLE connection to a device: service discovery, notifications, reads and writes
 */
@SuppressLint("MissingPermission")
internal class GattConnectionManager(
    context: Context,
    configOptions: ConfigOptionProvider,
    var btmServiceListener: BtmService.BtmServiceListener? = null
) : BleManager(context) {
    private var onComplete: (() -> Unit)? = null
    /**
     * Usable payload size per device address, which is the negotiated MTU minus 3 bytes. It gets
     * an entry only when the MTU request succeeds and loses it in handleDisconnect.
     */
    val mtuSizes = mutableMapOf<String, Int>()
    private val logger = TimberLogger()

    /**
     * Maps a device address to its characteristics keyed by UUID string. discoverCharacteristics
     * fills it, every public request reads it, and handleDisconnect removes the device's entry.
     */
    private val characteristicsByDevice =
        mutableMapOf<String, MutableMap<String, BluetoothGattCharacteristic>>()

    /**
     * Pause added after each written chunk in writeCharacteristic, passed as is to the library's
     * sleep request.
     */
    private val writeDelay = configOptions.getLong(ConfigOption.BTM_BLE_WRITE_DELAY)

    /**
     * The library calls this to get the callback that drives discovery and initialization for the
     * connection.
     */
    override fun getGattCallback(): BleManagerGattCallback {
        return GattCallback()
    }

    /**
     * Returns service UUID to characteristic UUID lists for matching services only, and records
     * each matching characteristic object in characteristicsByDevice as a side effect.
     */
    private fun discoverCharacteristics(
        gatt: BluetoothGatt,
        aDevice: String
    ): HashMap<String, ArrayList<String>> {
        val servicesAndCharacteristics = HashMap<String, ArrayList<String>>()
        // Resets the device's map before filling it, so a rediscovery drops stale characteristics;
        // the device keeps an empty map even when no service matches.
        characteristicsByDevice[aDevice] = mutableMapOf()
        for (service in gatt.services) {
            val serviceUUID = service.uuid.toString()
            // the second group of the UUID identifies the service
            val serviceId = serviceUUID.subSequence(9, 13)
            // For example, a service UUID of 12345678-abcd-... yields "abcd", and only such ids
            // found in BtmService.serviceUuidList are kept.
            if (BtmService.serviceUuidList.contains(serviceId)) {
                servicesAndCharacteristics[serviceUUID] = ArrayList()
                for (characteristic in service.characteristics) {
                    val characteristicUUID = characteristic.uuid.toString()
                    logger.trace("Discovering uuid $characteristicUUID")
                    servicesAndCharacteristics[serviceUUID]?.add(characteristic.uuid.toString())
                    characteristicsByDevice[aDevice]?.put(
                        characteristicUUID,
                        characteristic
                    )
                }
            }
        }

        return servicesAndCharacteristics
    }


    /**
     * Library callback for one connection. It collects the supported services during discovery and
     * delivers them to the listener once initialization's queue finishes.
     */
    private inner class GattCallback : BleManagerGattCallback() {

        /**
         * Filled once per discovery and cleared after delivery or invalidation, so a later
         * reconnect discovers again.
         */
        private val authServices =
            HashMap<String, ArrayList<String>>()

        /**
         * Address of the last initialized device, used only to disconnect it when its services are
         * invalidated.
         */
        private var connectedAddress: String? = null

        /**
         * Runs discovery only while authServices is empty. Returning false when no matching
         * service exists tells the library the device is unsupported.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            if (authServices.isEmpty()) {
                authServices.putAll(discoverCharacteristics(gatt, bluetoothDevice.address))
            }
            logger.debug("is required service supported called on $bluetoothDevice (result: ${authServices.isNotEmpty()})")
            return authServices.isNotEmpty()
        }

        /**
         * Clearing first lets the next isRequiredServiceSupported run discovery again before the
         * device is torn down through disconnectDevice.
         */
        override fun onServicesInvalidated() {
            logger.info("Received Services Invalidated")
            authServices.clear()
            connectedAddress?.let { disconnectDevice(it) }
        }

        @SuppressLint("MissingPermission")
        override fun initialize() {
            // Asks for the largest ATT MTU. On success, for example 517 granted becomes a 514-byte
            // payload, and a failure only logs, leaving mtuSizes without an entry.
            val negotiationResult = requestMtu(517).with { device, mtu ->
                mtuSizes[device.address] = mtu - 3
                logger.info("[${device}] MTU size set to ${mtuSizes[device.address]}")
            }.fail { device, mtu ->
                logger.warning("[${device}] requested MTU not supported: $mtu")
            }

            // The atomic queue keeps other requests from interleaving with the MTU exchange, and
            // the services are reported only after it completes.
            beginAtomicRequestQueue()
                .add(negotiationResult)
                .done { device ->
                    logger.info(" device [${device.address}] initialized")
                    // Passes a copy because authServices is cleared right after, which would
                    // otherwise empty the map the listener received.
                    btmServiceListener?.onServicesDiscovered(
                        device.address,
                        HashMap(authServices)
                    )
                    // Emptying the map forces a fresh discovery on the next connection instead of
                    // reusing these results.
                    authServices.clear()

                    // Recorded only after initialization succeeds, so onServicesInvalidated has an
                    // address to disconnect.
                    connectedAddress = device.address
                    logger.info("bluetoothDevice ${device.address} connected")
                }
                .enqueue()
            // Runs as soon as initialize returns, because enqueue is asynchronous; the MTU request
            // may still be pending at this point.
            onComplete?.invoke()
            onComplete = null
        }
    }

    /**
     * Closes the library's connection without the per-device cleanup that disconnectDevice
     * performs.
     */
    fun closeConnection() {
        close()
    }

    /**
     * Shared cleanup for both disconnect paths: it informs the listener, drops the MTU entry and
     * removes the notification callback of every stored characteristic.
     */
    private fun handleDisconnect(btIdentifier: String) {
        btmServiceListener?.onDeviceConnected(btIdentifier)
        mtuSizes.remove(btIdentifier)
        // remove returns null for an unknown address, so calling this twice or for a device that
        // was never discovered is a no-op.
        characteristicsByDevice.remove(btIdentifier)?.let { characteristics ->
            characteristics.entries.forEach { entry ->
                removeNotificationCallback(entry.value)
            }
        }
        logger.info("Device $btIdentifier is disconnected")
    }

    /**
     * Looks up the characteristic from discovery. If it is missing, nothing is queued and the
     * error goes to onWriteCompleted.
     */
    fun enableNotification(btIdentifier: String, characteristicUUID: String) {
        val characteristic = characteristicsByDevice[btIdentifier]?.get(characteristicUUID)
        if (characteristic != null) {
            // The callback is registered before notifications are enabled, so the first incoming
            // value already reaches the listener. Values are forwarded as raw bytes, and null
            // values are skipped.
            setNotificationCallback(
                characteristic
            ).with { device: BluetoothDevice, data: Data ->
                logger.trace(
                    "notify changed characteristic: ${characteristic.uuid} for ${device.name} with data:${data.value?.toHex("")}"
                )
                data.value?.let { bytes: ByteArray ->
                    btmServiceListener?.onCharacteristicChanged(
                        btIdentifier,
                        characteristicUUID,
                        bytes
                    )
                }
            }

            // An invalid request is reported through onWriteCompleted, while a failure with a
            // status goes to onConnectionFailed.
            enableNotifications(characteristic)
                .done { device ->
                    logger.trace("enable notification for characteristic: ${characteristic.uuid} for ${device.name} done")
                }
                .invalid {
                    val errorText =
                        "enable notification for characteristic: ${characteristic.uuid} invalid"
                    logger.warning(errorText)
                    btmServiceListener?.onWriteCompleted(btIdentifier, errorText, characteristicUUID)
                }.fail { device: BluetoothDevice, status: Int ->
                    val errorText =
                        "enable notification for characteristic: ${characteristic.uuid} for ${device.name} failed $status"
                    logger.error(errorText)
                    btmServiceListener?.onConnectionFailed(btIdentifier, errorText)
                }.enqueue()
        } else {
            val message =
                "enable notification for characteristic: $characteristicUUID failed. No gatt Characteristic found"
            logger.error(message)
            btmServiceListener?.onWriteCompleted(btIdentifier, message, characteristicUUID)
        }
    }

    /**
     * Same flow as enableNotification but for indications. A failure here goes to
     * onWriteCompleted, and a cancelled request is only logged.
     */
    fun enableIndication(btIdentifier: String, characteristicUUID: String) {
        val characteristic = characteristicsByDevice[btIdentifier]?.get(characteristicUUID)
        if (characteristic != null) {
            setIndicationCallback(
                characteristic
            ).with { device: BluetoothDevice, data: Data ->
                logger.trace(
                    "notify changed characteristic: ${characteristic.uuid} for ${device.name} with data:$data"
                )
                data.value?.let { bytes: ByteArray ->
                    btmServiceListener?.onCharacteristicChanged(
                        btIdentifier,
                        characteristicUUID,
                        bytes
                    )
                }
            }

            // Indications are confirmed by the client, unlike notifications, and the library
            // handles the confirmation.
            enableIndications(characteristic)
                .done { device ->
                    logger.trace("enable notification for characteristic: ${characteristic.uuid} for ${device.name} done")
                }
                .invalid {
                    val errorText =
                        "enable notification for characteristic: ${characteristic.uuid} invalid"
                    logger.warning(errorText)
                    btmServiceListener?.onWriteCompleted(btIdentifier, errorText, characteristicUUID)
                }.fail { device: BluetoothDevice, status: Int ->
                    if (status == FailCallback.REASON_CANCELLED) {
                        logger.debug("Write cancelled for ${device.name}")
                    } else {
                        val errorText =
                            "enable notification for characteristic: ${characteristic.uuid} for ${device.name} failed $status"
                        logger.error(errorText)
                        btmServiceListener?.onWriteCompleted(btIdentifier, errorText, characteristicUUID)
                    }
                }.enqueue()
        } else {
            val message =
                "enable notification for characteristic: $characteristicUUID failed. No gatt Characteristic found"
            logger.error(message)
            btmServiceListener?.onWriteCompleted(btIdentifier, message, characteristicUUID)
        }
    }

    /**
     * Delivers the read value through onCharacteristicChanged, the same path notifications use, so
     * the listener cannot tell a read result from a notified one.
     */
    fun readCharacteristic(btIdentifier: String, characteristicUUID: String) {
        val characteristic = characteristicsByDevice[btIdentifier]?.get(characteristicUUID)
        if (characteristic != null) {
            readCharacteristic(characteristic)
                .with { _, data ->
                    logger.trace("[$btIdentifier] read characteristic $characteristicUUID with result ${data.value?.toHex("")}")
                    data.value?.let { bytes: ByteArray ->
                        btmServiceListener?.onCharacteristicChanged(
                            btIdentifier,
                            characteristicUUID,
                            bytes
                        )
                    }
                }
                .done { device ->
                    logger.trace("read characteristic: ${characteristic.uuid} for ${device.name} request done")
                }
                .invalid {
                    val errorText =
                        "read characteristic: ${characteristic.uuid} invalid"
                    logger.warning(errorText)
                    btmServiceListener?.onWriteCompleted(btIdentifier, errorText, characteristicUUID)
                }
                .fail { device: BluetoothDevice, status: Int ->
                    val errorText =
                        "read characteristic: ${characteristic.uuid} for ${device.name} failed $status"
                    logger.error(errorText)
                    btmServiceListener?.onWriteCompleted(btIdentifier, errorText, characteristicUUID)
                }
                .enqueue()
        } else {
            val message =
                "read characteristic: $characteristicUUID failed. No gatt Characteristic found"
            logger.error(message)
            // A missing characteristic is reported here as a connection failure, unlike the notify
            // and indicate methods.
            btmServiceListener?.onConnectionFailed(btIdentifier, message)
        }
    }

    /**
     * When connected, cleanup waits until the library's disconnect request completes; otherwise it
     * runs immediately.
     */
    fun disconnectDevice(btIdentifier: String) {
        if (isConnected) {
            disconnect()
                .then { _ ->
                    handleDisconnect(btIdentifier)
                }.enqueue()
        } else {
            handleDisconnect(btIdentifier)
        }
    }


    /**
     * Each ByteArray in data is written as its own request, in list order.
     */
    fun writeCharacteristic(btIdentifier: String, characteristicUUID: String, data: List<ByteArray>) {
        val characteristic = characteristicsByDevice[btIdentifier]?.get(characteristicUUID)
        if (characteristic != null) {
            // One atomic queue per call, so these chunks are not interleaved with other requests.
            val queue = beginAtomicRequestQueue()
            logger.debug("Start writing characteristics with delay: $writeDelay")
            // For example, three chunks produce write, sleep, write, sleep, write, sleep. Only the
            // done of the chunk at index 2 can call onCharacteristicReadResult, and only when the
            // UUID second group is in serviceUuidArray.
            data.forEachIndexed { index, bytes: ByteArray ->
                queue.add(
                    writeCharacteristic(characteristic, bytes, characteristic.writeType)
                        .with { device, sentData ->
                            logger.trace("write characteristic: ${characteristic.uuid} for ${device.name} with data:$sentData sent")
                        }.done { device ->
                            logger.trace("write characteristic: ${characteristic.uuid} for ${device.name} request done")
                            // after the last chunk, report the completed write for these characteristics
                            if (index == data.size - 1 &&
                                BtmService.serviceUuidArray.contains(characteristicUUID.subSequence(9, 13))
                            ) {
                                btmServiceListener?.onCharacteristicReadResult(btIdentifier, characteristicUUID)
                            }
                        }
                        .invalid {
                            val errorText = "write characteristic: ${characteristic.uuid} invalid"
                            logger.warning(errorText)
                            btmServiceListener?.onWriteCompleted(btIdentifier, errorText, characteristicUUID)
                        }
                        .fail { device: BluetoothDevice, status: Int ->
                            if (status == FailCallback.REASON_CANCELLED) {
                                logger.debug("Write cancelled for ${device.name}")
                            } else {
                                val errorText = "write characteristic: ${characteristic.uuid} for ${device.name} failed $status"
                                logger.error(errorText)
                                btmServiceListener?.onWriteCompleted(btIdentifier, errorText, characteristicUUID)
                            }
                        }
                ).add(sleep(writeDelay))
            }
            // An empty data list enqueues an empty queue, so the listener is never called.
            queue.enqueue()
        } else {
            // A missing characteristic queues nothing and reports through onConnectionFailed.
            val message =
                "write characteristic: $characteristicUUID failed. No gatt Characteristic found"
            logger.error(message)
            btmServiceListener?.onConnectionFailed(btIdentifier, message)
        }
    }
}
