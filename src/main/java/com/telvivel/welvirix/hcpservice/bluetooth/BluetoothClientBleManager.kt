/*
 * Wraps a Nordic BleManager to read, write and observe GATT characteristics by UUID string on one
 * connected device, with results sent to caller callbacks. Service discovery fills a map from
 * lowercase UUID to characteristic, and every public operation looks its characteristic up there.
 * Each operation records a restart request in a pending queue until the library confirms it. When
 * an operation fails with status 1 or 133, a silent restart refreshes the device cache or
 * disconnects and reconnects, then replays every request still pending. The connection observer
 * and the GATT callback's initialize step finish those two restart paths.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.telvivel.welvirix.hcpservice.logger.Logger
import com.telvivel.welvirix.hcpservice.logger.getLogger
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.observer.ConnectionObserver

@Suppress("Deprecation")
internal class BluetoothClientBleManager(
    context: Context,
    logLevel: Int,
    private val onBleDeviceDisconnected: (Int) -> Unit
) : BleManager(context) {
    /**
     * Returned from getMinLogPriority, so the library only forwards messages at or above this
     * priority to log().
     */
    private val logPriority = logLevel
    /**
     * Keys are lowercased UUID strings, so lookups ignore case. The map is empty until service
     * discovery and is cleared when services are invalidated; meanwhile every operation reports
     * -3.
     */
    private val characteristicsByUuid = mutableMapOf<String, BluetoothGattCharacteristic>()
    private val logger: Logger = getLogger(BluetoothClientBleManager::class.java)
    /**
     * Holds requests that are enqueued but not yet confirmed. A success, or a failure that does
     * not restart, removes its own entry, so whatever is left when a silent restart finishes gets
     * replayed.
     */
    private val pendingRequests: Queue<RestartRequest> = ConcurrentLinkedQueue()

    /**
     * Snapshot of pendingRequests that is drained during replay. The copy lets pendingRequests be
     * cleared first, so replayed calls can add fresh entries without being replayed twice.
     */
    private val restartQueue: Queue<RestartRequest> = LinkedList()
    /**
     * Set in onDeviceReady; decides whether an unexpected disconnect is reported as -1 or -1000.
     */
    private var deviceWasReady: Boolean = false

    /**
     * Set by a successful cache refresh and run once from initialize, which completes the refresh
     * branch of a silent restart.
     */
    private var pendingRefreshCallback: (() -> Unit)? = null
    /**
     * Set only by the reconnect branch. The next disconnect with reason GATT_SUCCESS runs it to
     * start the new connection instead of reporting a loss.
     */
    private var pendingReconnectCallback: (() -> Unit)? = null

    /**
     * While true, further failures start no new restart, and their requests stay pending for
     * replay.
     */
    private var silentRestartInProgress = false
    /**
     * Counts consecutive restart attempts; it is reset only when a restart succeeds.
     */
    private var silentRestartCount: Int = 0

    /**
     * Set once a silent-restart reconnect is done; from then on large writes may get an MTU
     * request first.
     */
    private var reconnectInitiated = false

    init {
        setConnectionObserver(object : ConnectionObserver {
            override fun onDeviceConnected(device: BluetoothDevice) {
                logger.debug("onDeviceConnected $device")
            }

            override fun onDeviceConnecting(device: BluetoothDevice) {
                logger.debug("onDeviceConnecting $device")
            }

            override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                logger.debug("onDeviceDisconnected $device reason: $reason device was Ready? $deviceWasReady")
                // The planned disconnect from the reconnect branch arrives with GATT_SUCCESS and a
                // stored callback, so it starts the connect and does not notify the owner. The
                // callback is cleared after one use.
                if (reason == BluetoothGatt.GATT_SUCCESS && pendingReconnectCallback != null) {
                    pendingReconnectCallback?.invoke() ?: run {
                        deviceWasReady = false
                    }
                    pendingReconnectCallback = null
                } else {
                    // Reports -1000 when the device never reached ready since the last reset of
                    // the flag, and -1 after it had been ready.
                    onBleDeviceDisconnected(
                        if (!deviceWasReady) -1000 else -1
                    )
                    deviceWasReady = false
                }
            }

            override fun onDeviceDisconnecting(device: BluetoothDevice) {
                logger.debug("onDeviceDisconnecting $device")
            }

            override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
                logger.debug("onDeviceFailedToConnect $device reason:$reason")
            }

            override fun onDeviceReady(device: BluetoothDevice) {
                logger.debug("onDeviceReady $device")
                deviceWasReady = true
            }
        })
    }

    fun abort() {
        logger.info("abort")
        close()
    }

    private inner class BluetoothClientManagerGattCallback : BleManagerGattCallback() {
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // Collects the characteristics of each service in PayloadHelper.servicesUUIDs that the
            // device offers and skips absent ones. It returns true regardless, so the connection
            // proceeds even if nothing was found.
            PayloadHelper.servicesUUIDs.forEach { serviceUUID ->
                gatt.getService(serviceUUID)?.let { service ->
                    val characteristics = service.characteristics
                    val size = characteristics.size
                    logger.trace("isRequiredServiceSupported characteristics: for service ${service.uuid} has size:$size")
                    // A characteristic UUID that appears again in a later service overwrites the
                    // earlier entry.
                    characteristics.forEach { characteristic: BluetoothGattCharacteristic ->
                        characteristicsByUuid[characteristic.uuid.toString().lowercase()] =
                            characteristic
                    }
                }
            }

            return true
        }

        override fun onServicesInvalidated() {
            logger.info("onServicesInvalidated")
            // Drops stale characteristic objects so no request uses them until discovery refills
            // the map.
            characteristicsByUuid.clear()
        }

        override fun initialize() {
            logger.info("initialize")
            requestMtu(517).with { device, mtu ->
                logger.info("[$device] MTU size set to $mtu")
            }.fail { device, mtu ->
                logger.warn("[$device] requested MTU not supported: $mtu")
            }.done { device ->
                logger.info("MTU size ${this@BluetoothClientBleManager.mtu} done")
            }.enqueue()
            
            // Runs once the MTU request is enqueued, not once it completes. It is set only by a
            // successful refreshDeviceCache, so this finishes that restart and replays pending
            // requests.
            pendingRefreshCallback?.invoke()
            pendingRefreshCallback = null
        }
    }

    @SuppressLint("MissingPermission")
    private fun invokeReconnectOrRefreshDeviceCache(
        reconnect: Boolean,
        device: BluetoothDevice,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit
    ) {
        if (reconnect) {
            // Stored rather than run now: the connect must wait until the disconnect below reaches
            // onDeviceDisconnected, which invokes it.
            pendingReconnectCallback = {
                connect(device).timeout(30000L).retry(3, 200)
                    .done { bluetoothDevice ->
                        logger.info("reconnect bluetoothDevice ${bluetoothDevice.name} initiated")
                        // From now on writeUUIDCharacteristic may add an MTU request before writes
                        // longer than 20 bytes.
                        reconnectInitiated = true
                        onSuccess()
                    }.invalid {
                        logger.error("reconnect bluetoothDevice connect request Invalid")
                        onError(-4)
                    }.fail { bluetoothDevice, status ->
                        logger.error("reconnect bluetoothDevice ${bluetoothDevice.name} connection failed $status")
                        onError(status)
                    }.enqueue()
            }
            // Triggers the observer path above. Without the stored callback this disconnect would
            // be reported as a loss.
            disconnect().enqueue()
        } else {
            // onSuccess is not called here; it waits for initialize, which runs after the device
            // is set up again.
            refreshDeviceCache().done { bluetoothDevice ->
                logger.trace("refreshDeviceCache for ${bluetoothDevice.name} request done")
                pendingRefreshCallback = {
                    logger.trace("refreshDeviceCache initialization finished for ${bluetoothDevice.name}")

                    onSuccess()
                }
            }.invalid {
                logger.info("refreshDeviceCache invalid")
                onError(-4)
            }.fail { bluetoothDevice, status ->
                logger.error("refreshDeviceCache for ${bluetoothDevice.name} failed $status")
                onError(status)
            }.enqueue()
        }
    }

    /**
     * Status 133 takes the reconnect branch; any other status refreshes the cache. Example: calls
     * that see silentRestartCount at 0, 1 and 2 start a restart and raise it to 1, 2 and 3. A
     * fourth call with no success in between sees 3, drops all pending requests and passes status
     * to onError.
     */
    private fun silentRestart(status: Int, device: BluetoothDevice, onError: (Int) -> Unit) {
        // Calls that arrive while a restart runs are only logged and do not raise the count.
        if (silentRestartInProgress.not()) {
            // Retry three times for silentRestart, lets clear the request queue on failure
            if (silentRestartCount++ >= 3) {
                logger.warn("silentRestart done too many times without result, throw Error")
                pendingRequests.clear()
                restartQueue.clear()
                onError(status)
            } else {
                logger.info("silentRestart")
                silentRestartInProgress = true
                // onError belongs to the request whose failure started the restart; other pending
                // callers are not told if the restart fails.
                invokeReconnectOrRefreshDeviceCache(status == 133, device, {
                    logger.info("silentRestart finished pendingCharacteristicsQueue size:${pendingRequests.size}")
                    silentRestartInProgress = false
                    silentRestartCount = 0
                    // The order is copy, clear, then replay. Each replayed call offers a new entry
                    // to pendingRequests, so clearing first keeps each request once.
                    restartQueue.addAll(pendingRequests)
                    pendingRequests.clear()
                    // Replay goes through the public methods, so each request repeats its lookup,
                    // queueing and callbacks; a characteristic that has vanished gives its caller
                    // -3.
                    while (restartQueue.isEmpty().not()) {
                        restartQueue.poll()?.let {
                            when (it) {
                                is ObserveRestartRequest ->
                                    observeUUIDCharacteristic(
                                        it.characteristicUUID,
                                        it.onDataRead,
                                        it.onError
                                    )
                                is ReadRestartRequest ->
                                    readUUIDCharacteristic(
                                        it.characteristicUUID,
                                        it.onDataRead,
                                        it.onError
                                    )
                                is WriteRestartRequest ->
                                writeUUIDCharacteristic(it.characteristicUUID, it.data, it.onSuccess, it.onError)
                            }
                        }
                    }
                }, { silentRestartError ->
                    logger.warn("silentRestart failed with:$silentRestartError")
                    // The restart ends, all pending requests are dropped, and only the triggering
                    // caller sees -4.
                    silentRestartInProgress = false
                    pendingRequests.clear()
                    restartQueue.clear()
                    onError(-4)
                })
            }
        } else {
            logger.info("silentRestart ongoing ignore this request")
        }
    }

    override fun getGattCallback(): BleManagerGattCallback = BluetoothClientManagerGattCallback()

    override fun getMinLogPriority(): Int = logPriority

    override fun log(priority: Int, message: String) {
        logger.log(priority, message)
    }

    @SuppressLint("MissingPermission")
    fun observeUUIDCharacteristic(
        characteristicUUID: String,
        onDataRead: (data: ByteArray) -> Unit,
        onError: (status: Int) -> Unit
    ) {
        // An unknown or not-yet-discovered UUID goes straight to onError(-3) without queueing.
        characteristicsByUuid[characteristicUUID.lowercase()]?.let { characteristic ->
            val request = ObserveRestartRequest(characteristicUUID, onDataRead, onError)
            // Queued before notifications are enabled, so a failure that triggers a silent restart
            // replays this observe.
            pendingRequests.offer(request)
            setNotificationCallback(characteristic).with { bluetoothDevice, data ->
                logger.trace("notify changed characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} with data:$data")
                // When mtu is above 23, the notification payload is delivered. At 23 or below, a
                // full read of the characteristic is delivered instead. A notification without a
                // value gives -3.
                if (mtu > 23) {
                    data.value?.let {
                        onDataRead(it)
                    } ?: onError(-3)
                } else {
                    readUUIDCharacteristic(characteristicUUID, onDataRead, onError)
                }
            }
            enableNotifications(characteristic).with { bluetoothDevice, _ ->
                logger.trace("enable notification for characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} enabled")
                // Only the enable step is tracked; later notifications keep arriving through the
                // callback above with no pending entry.
                val removeLatest = pendingRequests.remove(request)
                if (!removeLatest) logger.debug("enable notification: ${characteristic.uuid} for ${bluetoothDevice.name} request not found in characteristicsQueue")
            }.invalid {
                logger.info("enable notification for characteristic: ${characteristic.uuid} invalid")
                pendingRequests.remove(request)
                onError(-4)
            }.fail { bluetoothDevice, status ->
                logger.error("enable notification for characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} failed $status")
                // Status 1 or 133, or any failure during a restart, keeps the request queued for
                // replay. Other statuses remove it and report the status.
                if (status == 1 || status == 133 || silentRestartInProgress) {
                    silentRestart(status, bluetoothDevice, onError)
                } else {
                    pendingRequests.remove(request)
                    onError(status)
                }
            }.enqueue()

        } ?: onError(-3)
    }

    @SuppressLint("MissingPermission")
    fun readUUIDCharacteristic(
        characteristicUUID: String,
        onDataRead: (ByteArray) -> Unit,
        onError: (Int) -> Unit
    ) {
        characteristicsByUuid[characteristicUUID.lowercase()]?.let { characteristic ->
            val request = ReadRestartRequest(characteristicUUID, onDataRead, onError)
            pendingRequests.offer(request)
            readCharacteristic(characteristic).with { bluetoothDevice, data ->
                logger.trace("read characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} with data:$data received")
                // Removed before the value is delivered, so a callback that starts new requests
                // does not find this one still pending.
                val removeLatest = pendingRequests.remove(request)
                if (!removeLatest) logger.debug("read characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} request not found in characteristicsQueue")
                // A read without a value reports -3 instead of data.
                data.value?.let { onDataRead(it) }
                    ?: onError(-3)
            }.invalid {
                logger.info("read characteristic: ${characteristic.uuid} invalid")
                pendingRequests.remove(request)
                onError(-4)
            }.fail { bluetoothDevice, status ->
                logger.error("read characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} failed $status")
                // Same rule as observe: 1, 133 or a restart in progress keep the request for
                // replay.
                if (status == 1 || status == 133 || silentRestartInProgress) {
                    silentRestart(status, bluetoothDevice, onError)
                } else {
                    pendingRequests.remove(request)
                    onError(status)
                }
            }.enqueue()
        } ?: onError(-3)
    }

    @SuppressLint("MissingPermission")
    fun writeUUIDCharacteristic(
        characteristicUUID: String,
        data: ByteArray,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit
    ) {
        characteristicsByUuid[characteristicUUID.lowercase()]?.let { characteristic ->
            val transaction = beginAtomicRequestQueue()
            // Example: after a reconnect, a 40-byte write while mtu differs from MAX_MTU gets
            // requestMtu(MAX_MTU) ahead of it. A 20-byte write, or one sent when mtu already
            // equals MAX_MTU, adds nothing.
            if (reconnectInitiated && data.size > 20 && mtu != MAX_MTU) {
                transaction.add(requestMtu(MAX_MTU).with { bluetoothDevice, mtu ->
                    logger.trace("write characteristic: ${characteristic.uuid} for [${bluetoothDevice.name}] MTU size set to $mtu ")
                }.fail { bluetoothDevice, mtu ->
                    logger.warn("write characteristic: ${characteristic.uuid} for [$bluetoothDevice] requested MTU not supported: $mtu")
                })
            }
            val request = WriteRestartRequest(characteristicUUID, data, onSuccess, onError)
            pendingRequests.offer(request)
            // Uses the characteristic's own write type. It shares the atomic queue with any MTU
            // request, so no other request runs between the two.
            transaction.add(writeCharacteristic(characteristic, data, characteristic.writeType).with { bluetoothDevice, dataSent ->
                logger.trace("write characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} with  mtu:${mtu} data:$dataSent sent")
                val removeLatest = pendingRequests.remove(request)
                if (!removeLatest) logger.debug("write characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} request not found in characteristicsQueue")
                // Success is reported only after the request leaves pendingRequests.
                onSuccess()
            }.invalid {
                logger.info("write characteristic: ${characteristic.uuid} invalid")
                pendingRequests.remove(request)
                onError(-4)
            }.fail { bluetoothDevice, status ->
                logger.error("write characteristic: ${characteristic.uuid} for ${bluetoothDevice.name} failed $status")
                if (status == 1 || status == 133 || silentRestartInProgress) {
                    silentRestart(status, bluetoothDevice, onError)
                } else {
                    pendingRequests.remove(request)
                    onError(status)
                }
            })
            // Nothing is sent until the transaction is enqueued.
            transaction.enqueue()
        } ?: onError(-3)
    }

    /**
     * Marks the three kinds of request that a silent restart can replay.
     */
    interface RestartRequest

    /**
     * Keeps the data and both callbacks so a replay reports to the original caller.
     */
    data class WriteRestartRequest(
        val characteristicUUID: String,
        val data: ByteArray,
        val onSuccess: () -> Unit,
        val onError: (Int) -> Unit
    ) : RestartRequest

    data class ReadRestartRequest(
        val characteristicUUID: String,
        val onDataRead: (ByteArray) -> Unit,
        val onError: (Int) -> Unit
    ) : RestartRequest

    /**
     * Has the same fields as a read, but replay enables notifications again instead of reading
     * once.
     */
    data class ObserveRestartRequest(
        val characteristicUUID: String,
        val onDataRead: (ByteArray) -> Unit,
        val onError: (Int) -> Unit
    ) : RestartRequest

    companion object {
        /**
         * Requested before large writes after a reconnect, and compared with the current mtu to
         * decide whether to request it.
         */
        private const val MAX_MTU = 23
    }

}
