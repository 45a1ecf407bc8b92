/*
 * Scans for BLE devices that advertise a given manufacturer id, keeps the latest scan result per
 * device identifier, and reports discoveries, updates and removals to CommunicationProxy. The
 * caller is expected to call initialize, then registerBluetoothViewCallbacks, then findDevice,
 * then connectDevice with an identifier it was told about, and then read, write or observe
 * characteristics. Connection and characteristic failures come back as status codes, which are
 * turned into Error values and passed to the view callbacks. State is shared across these steps in
 * context, bleManager, foundDevices and the pending scan timeout; dispose clears all of it, and
 * initialize can then run again.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks.Error
import com.telvivel.welvirix.hcpservice.logger.getLogger
import no.nordicsemi.android.ble.error.GattError
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

/**
 * Bluetooth client based on the Nordic BLE and scanner libraries.
 */
internal class BluetoothClientImplv2 : BluetoothClient {

    /**
     * Null before initialize and after dispose; findDevice, stopScanning and
     * restartOngoingRxBleClient do nothing useful while it is null.
     */
    private var context: Context? = null
    /**
     * Created only in initialize or restartOngoingRxBleClient; read, write and observe return
     * false unless it exists and reports ready.
     */
    private var bleManager: BluetoothClientBleManager? = null
    /**
     * Kept from initialize so that a manager rebuilt after a GATT error uses the same level.
     */
    private var logLevel: Int = Log.ERROR
    private var viewCallbacks: BluetoothViewCallbacks? = null
    /**
     * Keyed by the identifier that fillWithScanResult returns, holding the newest ScanResult for
     * that device; connectDevice can only reach devices still present here.
     */
    private val foundDevices = LinkedHashMap<String, ScanResult>()

    private val logger = getLogger(BluetoothClientImplv2::class.java)

    /**
     * Bound to the main looper, so the scan timeout runs on the main thread whichever thread
     * started the scan.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recently posted timeout so that a later scan, a scan failure or closeScanner
     * can cancel it before it fires.
     */
    private var scanTimeoutRunnable: Runnable? = null

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            logger.debug("onScanResult callbackType:$callbackType result:${result.scanRecord?.getManufacturerSpecificData(678)} result:$result")
            // callback type 4: match lost
            handleScanResult(result, callbackType == 4)
        }

        // Batch results are only logged; they never reach foundDevices or the proxy.
        override fun onBatchScanResults(results: List<ScanResult>) {
            for (result in results) {
                logger.debug("onBatchScanResults result:${result.scanRecord?.getManufacturerSpecificData(678)} result:${result}")
            }
        }

        override fun onScanFailed(errorCode: Int) {
            logger.warn("onScanFailed errorCode:$errorCode")
            // The error is only reported when all prerequisites hold; otherwise checkPrerequisites
            // has already sent the more specific callback, such as Bluetooth being off.
            if (checkPrerequisites()) {
                reportError(Error.CRITICAL_ERROR, Throwable("onScanFailed errorCode:$errorCode"))
            }
            //clear any pending time out callback
            scanTimeoutRunnable?.let { handler.removeCallbacks(it) }
        }
    }

    /**
     * The first lambda handles Bluetooth state changes and the second handles location changes.
     */
    private var bleManagerBroadcastReceiver = BluetoothClientBleManagerBroadcastReceiver(
        { isOn ->
            if (!isOn) {
                viewCallbacks?.onBluetoothNotEnabled()
                // Clearing on Bluetooth off sends a removal to the proxy for every known device,
                // so consumers do not keep devices that can no longer be reached.
                clearFoundDevices()
            }
        },
        { context ->
            if (!isLocationOn(context)) {
                viewCallbacks?.onLocationServiceNotEnabled()
            }
        }
    )

    /**
     * The checks run in a fixed order, and only the first failing one is reported, so a user with
     * Bluetooth off is never told about location. It returns true only when every check passes,
     * and any exception (for example before initialize) counts as not ready.
     */
    private fun checkPrerequisites(): Boolean {
        try {
            when {
                !isBluetoothAvailable() -> viewCallbacks?.showBTNotAvailable()
                !isBluetoothOn() -> viewCallbacks?.onBluetoothNotEnabled()
                !isLocationPermissionGranted(context) -> viewCallbacks?.onLocationPermissionNotGranted()
                !isBluetoothPermissionGranted(context) -> viewCallbacks?.onLocationPermissionNotGranted()
                !isLocationOn(context) -> viewCallbacks?.onLocationServiceNotEnabled()
                else -> {
                    logger.info("BLE connection perquisites are met")
                    viewCallbacks?.onClientReady()
                    return true
                }
            }
        } catch (e: Exception) {
            logger.warn("Bluetooth client has not been initialized.")
        }
        return false
    }

    /**
     * Stops the scan, cancels the pending timeout and always clears foundDevices, which sends a
     * removal to the proxy for each cached device.
     */
    private fun closeScanner(clearLastFoundDevice: Boolean = true) {
        logger.info("BLE closing scanner clearLastFoundDevice:$clearLastFoundDevice")
        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback)
        //cancel any pending time out callback
        scanTimeoutRunnable?.let { handler.removeCallbacks(it) }
        clearFoundDevices()
    }

    private fun onBluetoothDeviceConnected(identifier: String, bluetoothDevice: BluetoothDevice) {
        // connection established
        logger.info("bluetoothDevice ${bluetoothDevice.name} initiated")
        // Scanning stops once a link is up, which also empties the discovery list before the proxy
        // is told the channel connected.
        closeScanner(clearLastFoundDevice = false)
        CommunicationProxy.getInstance().btChannelDidConnect(identifier)
    }

    private fun onConnectRequestInvalid() {
        //invalid device state
        logger.warn("bluetoothDevice connect request Invalid")
    }

    private fun onDeviceConnectionFailed(bluetoothDevice: BluetoothDevice, status: Int) {
        //failure in connection establishment
        logger.info("bluetoothDevice ${bluetoothDevice.name} connection failed $status")
        // The failure status goes through the same mapping as status codes reported by the manager
        // itself.
        onConnectionError(status)
    }

    private fun onScanTimeout() {
        logger.debug("findDevice Scan BLE Devices timeout")
        reportError(Error.SCAN_TIMEOUT, Throwable("findDevice Scan BLE Devices timeout"))
    }

    /**
     * Maps a GATT status from a read, write or observe into a view error. Statuses 0 and -7 are
     * only traced and never reported. For example, status 21 becomes CONNECTION_BROKEN with the
     * parsed message, and any status not listed falls back to COMMUNICATION_ERROR.
     */
    private fun onCharacteristicsError(status: Int) {
        val message = "onCharacteristicsError for GATT status ${GattError.parse(status)} ($status)"
        logger.error(message)
        when (status) {
            0 -> logger.trace("onCharacteristicsError disconnected GATT_SUCCESS")
            -7 -> logger.trace("onCharacteristicsError REASON_CANCELLED")
            -100 -> {
                viewCallbacks?.onBluetoothNotEnabled()
                reportError(Error.BLUETOOTH_DISABLED, null)
            }
            -3 -> reportError(Error.COMMUNICATION_ERROR, Throwable(message))
            21 -> reportError(Error.CONNECTION_BROKEN, Throwable(message))
            133 -> reportError(Error.GATT_ERROR, Throwable(message))
            else -> reportError(Error.COMMUNICATION_ERROR, Throwable(message))
        }
    }

    /**
     * Used both for statuses from the manager's callback and for failed connect requests. 133 is
     * not reported as an error; it triggers a rebuild of the manager and a new scan instead, and
     * any unlisted status becomes CRITICAL_ERROR.
     */
    private fun onConnectionError(status: Int) {
        val message = "onConnectionError for GATT status ${GattError.parseConnectionError(status)} ($status)"
        logger.error(message)
        when (status) {
            //normal disconnected without error
            0 -> {}
            //bluetooth client disconnected on error
            -1 -> reportError(Error.CONNECTION_BROKEN)
            //tried to connect to device that has already disconnect and not yet ready
            -1000 -> reportError(Error.CONNECTION_BROKEN_DEVICE_NOT_READY)
            //possible device or device in critical BLE state --> bluetooth service restart and wait
            133 -> {
                logger.info("BLE direct connection GATT ERROR wait for next scan result within scan timeout")
                restartOngoingRxBleClient()
            }
            //bluetooth unexpectedly turn off
            -100 -> {
                viewCallbacks?.onBluetoothNotEnabled()
                reportError(Error.BLUETOOTH_DISABLED, null)
            }
            //device not found within timeout
            -5 -> reportError(Error.CONNECTION_TIMEOUT)
            21 -> reportError(Error.CONNECTION_BROKEN, Throwable(message))
            else -> reportError(Error.CRITICAL_ERROR, Throwable(message))
        }
    }

    /**
     * A null throwable is passed through to onError unchanged and is simply not logged.
     */
    private fun reportError(reason: Error, throwable: Throwable? = null) {
        throwable?.let { logger.error("BT_DEBUG ERR: {}", it.message) }
        viewCallbacks?.onError(reason, throwable)
    }

    @SuppressLint("MissingPermission")
    private fun handleScanResult(scanResult: ScanResult, resultRemoved: Boolean) {
        // Both a fresh result and the cached one are converted the same way, so the equality check
        // below compares parsed contents rather than raw scan records.
        val discoveryResult = HomeApplianceDiscoveryResult()
        val identifier = discoveryResult.fillWithScanResult(scanResult)
        logger.info("BLE found device ${scanResult.device.name} resultRemoved:$resultRemoved discoveryResult:$discoveryResult")
        // Nothing is cached without a registered consumer, and any cached devices are dropped so
        // that stale entries are not replayed later.
        if (CommunicationProxy.getInstance().isConsumerRegistered()) {
            if (!resultRemoved) {
                // A known identifier only produces an update when its parsed contents changed. An
                // unknown identifier produces a new discovery. In both cases the raw result is
                // cached.
                foundDevices[identifier]?.let {
                    val old = HomeApplianceDiscoveryResult()
                    old.fillWithScanResult(it)
                    if (discoveryResult != old) {
                        CommunicationProxy.getInstance().updateDiscoveryResult(discoveryResult)
                    }
                } ?: CommunicationProxy.getInstance().newDiscoveryResult(discoveryResult)
                foundDevices[identifier] = scanResult
            } else {
                // A lost match removes the entry; connectDevice on that identifier then reports
                // CONNECTION_DEVICE_LOST.
                foundDevices.remove(identifier)
                CommunicationProxy.getInstance().removeDiscoveryResult(discoveryResult)
            }
        } else {
            clearFoundDevices()
        }
    }

    /**
     * Try to restart the ble connection
     */
    private fun restartOngoingRxBleClient() {
        // Requires context; without it nothing is closed or rebuilt.
        context?.let {
            logger.debug("restartOngoingRxBleClient")
            closeScanner(clearLastFoundDevice = false)
            // The old manager is aborted and closed before being replaced, and the new one sends
            // its statuses to onConnectionError again, so a repeated 133 restarts the cycle.
            bleManager?.abort()
            bleManager?.close()
            bleManager = BluetoothClientBleManager(it, logLevel) { status -> onConnectionError(status) }
            // The new scan posts a new timeout after cancelling the old one.
            findDevice()
        }
    }

    /**
     * Each cached result is parsed again so that the proxy receives the same kind of object it was
     * given when the device was added.
     */
    override fun clearFoundDevices() {
        logger.info("clearFoundDevices::foundDevices.size: ${foundDevices.size}")
        for (scanResult in foundDevices.values) {
            val result = HomeApplianceDiscoveryResult()
            result.fillWithScanResult(scanResult)
            CommunicationProxy.getInstance().removeDiscoveryResult(result)
        }
        foundDevices.clear()
    }

    @SuppressLint("MissingPermission")
    override fun connectDevice(identifier: String): Boolean {
        logger.debug("connectDevice: $identifier")
        // Only devices still in the scan cache can be connected; there is no lookup by address.
        val bluetoothDevice = foundDevices[identifier]?.device

        if (bluetoothDevice == null) {
            logger.warn("trying to connectDevice: $identifier that was already removed from scan result list")
            reportError(Error.CONNECTION_DEVICE_LOST, null)
            return false
        }

        // The return value only means the request was queued. The real outcome arrives later
        // through done, invalid or fail, and only one of these handlers runs per request.
        bleManager?.connect(bluetoothDevice)
            //set connection timeout to prevent endless connection --> call will throw timeout
            ?.timeout(60000L)
            //retry X times connection if not successful, with a 200 ms delay between attempts
            ?.retry(3, 200)
            ?.done { it -> onBluetoothDeviceConnected(identifier, it) }
            ?.invalid { onConnectRequestInvalid() }
            ?.fail { it, status -> onDeviceConnectionFailed(it, status) }
            // Start all enqueued operations.
            ?.enqueue()
        return true
    }

    /**
     * closeScanner runs before context is cleared, and the receiver is unregistered while context
     * is still set. The manager is nulled, which lets a later initialize build a new one.
     */
    override fun dispose(identifier: String?) {
        closeScanner()
        context?.let { bleManagerBroadcastReceiver.unregisterReceiver(it) }
        context = null
        viewCallbacks = null
        bleManager?.abort()
        bleManager?.close()
        bleManager = null
        logger.debug("BLE client disposed")
        // The proxy is only told about a disconnect when the caller names the channel.
        identifier?.let {
            CommunicationProxy.getInstance().btChannelDidDisconnect(it)
        }
    }

    /**
     * Cancelling first means that calling findDevice again, even if the prerequisites now fail,
     * never leaves an old timeout running.
     */
    override fun findDevice() {
        //cancel any pending time out callback
        scanTimeoutRunnable?.let { handler.removeCallbacks(it) }

        if (!checkPrerequisites()) {
            //BT disabled or GPS disabled
            return
        }
        context?.let {
            logger.info("BLE started scanning for device")
            val scanner = BluetoothLeScannerCompat.getScanner()
            // Stopping any earlier scan on the same callback before starting prevents two scans
            // from feeding one callback.
            scanner.stopScan(scanCallback)
            // This value sets both match-option arguments and is the basis of the timeout below.
            val scanDuration = 10000L

            val scanSettings = ScanSettings.Builder()
                .setScanMode(2)
                .setCallbackType(6)
                .setMatchOptions(scanDuration, scanDuration)
                .setUseHardwareCallbackTypesIfSupported(false)
                .setUseHardwareFilteringIfSupported(false)
                .setUseHardwareBatchingIfSupported(false)
                .build()
            val scanFilters = ArrayList<ScanFilter>()
            // filter on the manufacturer id
            val scanFilter = ScanFilter.Builder()
                .setManufacturerData(678, null)
                .build()
            scanFilters.add(scanFilter)
            // A start that throws posts no timeout and shows that Bluetooth is not available
            // instead.
            try {
                scanner.startScan(scanFilters, scanSettings, scanCallback)
            } catch (e: IllegalStateException) {
                logger.warn("findDevice Scan BLE Devices error:$e")
                viewCallbacks?.showBTNotAvailable()
                return
            }
            // set a time out callback that reports a scan timeout
            val scanTimeoutRunnable = Runnable { onScanTimeout() }
            // The timeout fires 12 × 10000 = 120000 ms after the scan starts unless a new scan, a
            // scan failure or closeScanner cancels it first. It reports SCAN_TIMEOUT but does not
            // stop the scan.
            handler.postDelayed(scanTimeoutRunnable, 12 * scanDuration)
            this.scanTimeoutRunnable = scanTimeoutRunnable
        } ?: reportError(Error.CRITICAL_ERROR, Exception("Bluetooth client has not been initialized."))
    }

    override fun initialize(context: Context, logLevel: Int) {
        logger.debug("initialize $bleManager")
        // Later calls are ignored until dispose clears bleManager, so a second context or log
        // level is not applied.
        if (bleManager == null) {
            this.context = context
            this.logLevel = logLevel
            logger.debug("BLE client v2 initialized")
            bleManager = BluetoothClientBleManager(context, logLevel) { status -> onConnectionError(status) }
            bleManagerBroadcastReceiver.registerReceiver(context)
            checkPrerequisites()
        }
    }

    override fun observeCharacteristic(identifier: String, characteristicUUID: String): Boolean {
        logger.info("observe start $characteristicUUID on $identifier")
        // Ready means the manager reports a usable connection; false is returned without queuing
        // anything.
        val clientStarted = bleManager?.isReady() == true
        if (clientStarted) {
            bleManager?.observeUUIDCharacteristic(characteristicUUID,
                { result: ByteArray ->
                    logger.info("observe result for $characteristicUUID ${PayloadHelper.decodeCharacteristic(characteristicUUID, result)} on $identifier")
                    // Every notification is decoded per characteristic, wrapped as JSON together
                    // with the raw byte count, and forwarded to the proxy under the caller's
                    // identifier.
                    CommunicationProxy.getInstance().btChannelDidReceive(identifier, PayloadHelper.wrapToJson(characteristicUUID, PayloadHelper.decodeCharacteristic(characteristicUUID, result), result.size))
                },
                { status -> onCharacteristicsError(status) }
            )
        } else {
            return false
        }
        return true
    }

    /**
     * The read is one-shot; its result reaches the proxy the same way as observed values, and
     * failures go to onCharacteristicsError.
     */
    override fun readCharacteristic(identifier: String, characteristicUUID: String): Boolean {
        logger.info("read start $characteristicUUID on $identifier")
        val clientStarted = bleManager?.isReady() == true
        if (clientStarted) {
            bleManager?.readUUIDCharacteristic(characteristicUUID,
                { result: ByteArray ->
                    logger.info("read end $characteristicUUID \nBT_DEBUG result : ${PayloadHelper.decodeCharacteristic(characteristicUUID, result)} on $identifier")
                    CommunicationProxy.getInstance().btChannelDidReceive(identifier, PayloadHelper.wrapToJson(characteristicUUID, PayloadHelper.decodeCharacteristic(characteristicUUID, result), result.size))
                },
                { status -> onCharacteristicsError(status) }
            )
        } else {
            return false
        }
        return true
    }

    /**
     * Running the checks here lets a newly attached view learn the current state at once,
     * including onClientReady.
     */
    override fun registerBluetoothViewCallbacks(viewCallbacks: BluetoothViewCallbacks) {
        logger.debug("registerBluetoothViewCallbacks")
        this.viewCallbacks = viewCallbacks
        checkPrerequisites()
    }

    /**
     * Requires context, so it does nothing before initialize or after dispose.
     */
    override fun stopScanning() {
        context?.let {
            closeScanner()
        }
    }

    /**
     * Builds the result from the given fields, using haId as its identifier, and sends it straight
     * to the view callbacks without touching foundDevices or the proxy.
     */
    override fun updateBluetoothPrilaBex(identifier: String, vib: String, brand: String, type: String, info: String, haVersion: String, isBtm: Boolean, haId: String) {
        val discoveryResult = HomeApplianceDiscoveryResult.Builder.getBuilder()
            .setIdentifier(haId)
            .setVib(vib)
            .setBrand(brand)
            .setType(type)
            .setHaVersion(haVersion)
            .setInfo(info)
            .setTls(true)
            .setBluetooth(true)
            .setBtm(isBtm)
            .build()
        viewCallbacks?.onDiscoveryResult(discoveryResult)
    }

    override fun writeCharacteristic(identifier: String, characteristicUUID: String, characteristicValue: String): Boolean {
        logger.info("write $characteristicValue to $characteristicUUID on $identifier")
        val clientStarted = bleManager?.isReady() == true
        if (clientStarted) {
            // The string is encoded per characteristic before the write. The success handler only
            // logs, so nothing is sent to the proxy after a write.
            val value = PayloadHelper.encodeCharacteristic(characteristicUUID, characteristicValue)
            bleManager?.writeUUIDCharacteristic(characteristicUUID, value,
                { logger.info("write end $characteristicUUID on $identifier") },
                { status -> onCharacteristicsError(status) }
            )
        } else {
            return false
        }
        return true
    }
}
