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
import no.nordicsemi.android.support.v18.scanner.b_2
import no.nordicsemi.android.support.v18.scanner.d0_2
import no.nordicsemi.android.support.v18.scanner.f0_2
import no.nordicsemi.android.support.v18.scanner.h0_2
import no.nordicsemi.android.support.v18.scanner.i0_2
import wl.a_2

/**
 * Bluetooth client based on the Nordic BLE and scanner libraries.
 */
internal class BluetoothClientImplv2 : BluetoothClient {

    private var context: Context? = null
    private var bleManager: BluetoothClientBleManager? = null
    private var logLevel: Int = Log.ERROR
    private var viewCallbacks: BluetoothViewCallbacks? = null
    /**
     * A LinkedHashMap keeps discovery order, so clearFoundDevices withdraws devices in the order
     * they were found.
     */
    private val foundDevices = LinkedHashMap<String, h0_2>()

    private val logger = getLogger(BluetoothClientImplv2::class.java)

    /**
     * Timeout runnables run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var scanTimeoutRunnable: Runnable? = null

    private val scanCallback = object : d0_2() {
        override fun onScanResult(callbackType: Int, result: h0_2) {
            logger.debug("onScanResult callbackType:$callbackType result:${result.j()?.f(678)} result:$result")
            // callback type 4: match lost
            handleScanResult(result, callbackType == 4)
        }

        // Batch results are only logged and never enter foundDevices.
        override fun onBatchScanResults(results: List<h0_2>) {
            for (result in results) {
                logger.debug("onBatchScanResults result:${result.j()?.f(678)} result:${result}")
            }
        }

        override fun onScanFailed(errorCode: Int) {
            logger.warn("onScanFailed errorCode:$errorCode")
            // The error is reported only when prerequisites hold. Otherwise checkPrerequisites has
            // already told the view the specific cause.
            if (checkPrerequisites()) {
                reportError(Error.CRITICAL_ERROR, Throwable("onScanFailed errorCode:$errorCode"))
            }
            //clear any pending time out callback
            scanTimeoutRunnable?.let { handler.removeCallbacks(it) }
        }
    }

    /**
     * When Bluetooth turns off, found devices are also withdrawn. When location turns off, the
     * view is only notified.
     */
    private var bleManagerBroadcastReceiver = BluetoothClientBleManagerBroadcastReceiver(
        { isOn ->
            if (!isOn) {
                viewCallbacks?.onBluetoothNotEnabled()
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
     * Only the first unmet condition is reported, in this order. On success onClientReady fires
     * and true is returned. Any exception thrown by the checks is logged and counts as not met.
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

    private fun closeScanner(clearLastFoundDevice: Boolean = true) {
        logger.info("BLE closing scanner clearLastFoundDevice:$clearLastFoundDevice")
        b_2.b().l(scanCallback)
        //cancel any pending time out callback
        scanTimeoutRunnable?.let { handler.removeCallbacks(it) }
        clearFoundDevices()
    }

    private fun onBluetoothDeviceConnected(identifier: String, bluetoothDevice: BluetoothDevice) {
        // connection established
        logger.info("bluetoothDevice ${bluetoothDevice.name} initiated")
        // Connecting ends the scan and its timeout, and found devices are cleared as well.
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
        onConnectionError(status)
    }

    private fun onScanTimeout() {
        logger.debug("findDevice Scan BLE Devices timeout")
        reportError(Error.SCAN_TIMEOUT, Throwable("findDevice Scan BLE Devices timeout"))
    }

    private fun onCharacteristicsError(status: Int) {
        val message = "onCharacteristicsError for GATT status ${a_2.a(status)} ($status)"
        logger.error(message)
        // Statuses 0 and -7 are only traced and never reach the view.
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

    private fun onConnectionError(status: Int) {
        val message = "onConnectionError for GATT status ${a_2.b(status)} ($status)"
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
                // A 133 status reports no error to the view. Recovery relies on the rescan and its
                // timeout.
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
     * The throwable is optional and is logged only when present.
     */
    private fun reportError(reason: Error, throwable: Throwable? = null) {
        throwable?.let { logger.error("BT_DEBUG ERR: {}", it.message) }
        viewCallbacks?.onError(reason, throwable)
    }

    @SuppressLint("MissingPermission")
    private fun handleScanResult(scanResult: h0_2, resultRemoved: Boolean) {
        val discoveryResult = HomeApplianceDiscoveryResult()
        val identifier = fillWithScanResult(discoveryResult, scanResult)
        logger.info("BLE found device ${scanResult.c().name} resultRemoved:$resultRemoved discoveryResult:$discoveryResult")
        // Results are forwarded only while a consumer is registered. Without one, every known
        // device is withdrawn so no stale entries remain.
        if (CommunicationProxy.getInstance().isConsumerRegistered()) {
            if (!resultRemoved) {
                // A known device is re-announced only if its rebuilt result differs from the
                // stored one. An unknown device is announced as new.
                foundDevices[identifier]?.let {
                    val old = HomeApplianceDiscoveryResult()
                    fillWithScanResult(old, it)
                    if (discoveryResult != old) {
                        CommunicationProxy.getInstance().updateDiscoveryResult(discoveryResult)
                    }
                } ?: CommunicationProxy.getInstance().newDiscoveryResult(discoveryResult)
                // The stored scan result is always replaced, so the next comparison uses the
                // latest data.
                foundDevices[identifier] = scanResult
            } else {
                // The removal is built from the lost result itself, so it carries the same
                // identifier as the earlier announcement.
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
        // Does nothing once disposed or before initialize, because context is then null.
        context?.let {
            logger.debug("restartOngoingRxBleClient")
            // The old scan and manager are shut down before a replacement is built with the same
            // log level. findDevice then restarts the scan and its timeout.
            closeScanner(clearLastFoundDevice = false)
            bleManager?.abort()
            bleManager?.close()
            bleManager = BluetoothClientBleManager(it, logLevel) { status -> onConnectionError(status) }
            findDevice()
        }
    }

    /**
     * Each entry is withdrawn from CommunicationProxy before the map is emptied, so the consumer's
     * list matches. An empty map only logs.
     */
    override fun clearFoundDevices() {
        logger.info("clearFoundDevices::foundDevices.size: ${foundDevices.size}")
        for (scanResult in foundDevices.values) {
            val result = HomeApplianceDiscoveryResult()
            fillWithScanResult(result, scanResult)
            CommunicationProxy.getInstance().removeDiscoveryResult(result)
        }
        foundDevices.clear()
    }

    @SuppressLint("MissingPermission")
    override fun connectDevice(identifier: String): Boolean {
        logger.debug("connectDevice: $identifier")
        // Only devices still present in foundDevices can be connected. Clearing the list, for
        // example when Bluetooth turns off, makes later connects fail with CONNECTION_DEVICE_LOST.
        val bluetoothDevice = foundDevices[identifier]?.c()

        if (bluetoothDevice == null) {
            logger.warn("trying to connectDevice: $identifier that was already removed from scan result list")
            reportError(Error.CONNECTION_DEVICE_LOST, null)
            return false
        }

        // Without a bleManager (before initialize or after dispose) nothing is enqueued, yet true
        // is still returned.
        bleManager?.connect(bluetoothDevice)
            //set connection timeout to prevent endless connection --> call will throw timeout
            ?.F0(60000L)
            //retry X times connection if not successful, with a 200 ms delay between attempts
            ?.R0(3, 200)
            ?.j { it -> onBluetoothDeviceConnected(identifier, it) }
            ?.q { onConnectRequestInvalid() }
            ?.m { it, status -> onDeviceConnectionFailed(it, status) }
            // Start all enqueued operations.
            ?.k()
        // True only means the request was issued. The outcome arrives through the success, invalid
        // and failure callbacks.
        return true
    }

    /**
     * viewCallbacks is cleared before the manager is aborted, so any error reported afterwards
     * reaches no view.
     */
    override fun dispose(identifier: String?) {
        closeScanner()
        context?.let { bleManagerBroadcastReceiver.unregisterReceiver(it) }
        context = null
        viewCallbacks = null
        bleManager?.abort()
        bleManager?.close()
        // With bleManager null again, a later initialize call takes effect.
        bleManager = null
        logger.debug("BLE client disposed")
        identifier?.let {
            CommunicationProxy.getInstance().btChannelDidDisconnect(it)
        }
    }

    override fun findDevice() {
        //cancel any pending time out callback
        scanTimeoutRunnable?.let { handler.removeCallbacks(it) }

        if (!checkPrerequisites()) {
            //BT disabled or GPS disabled
            return
        }
        context?.let {
            logger.info("BLE started scanning for device")
            val scanner = b_2.b()
            scanner.l(scanCallback)
            val scanDuration = 10000L

            val scanSettings = i0_2.b_2()
                .k(2)
                .c(6)
                .f(scanDuration, scanDuration)
                .m(false)
                .n(false)
                .l(false)
                .a()
            val scanFilters = ArrayList<f0_2>()
            // filter on the manufacturer id
            val scanFilter = f0_2.b_2()
                .d(678, null)
                .a()
            scanFilters.add(scanFilter)
            try {
                scanner.e(scanFilters, scanSettings, scanCallback)
            } catch (e: IllegalStateException) {
                logger.warn("findDevice Scan BLE Devices error:$e")
                viewCallbacks?.showBTNotAvailable()
                return
            }
            // set a time out callback that reports a scan timeout
            val scanTimeoutRunnable = Runnable { onScanTimeout() }
            // The timeout is twelve times the scan duration, so with 10000 ms it fires after
            // 120000 ms (two minutes). It is posted on the main looper and is cancelled by
            // closeScanner, onScanFailed and the next findDevice.
            handler.postDelayed(scanTimeoutRunnable, 12 * scanDuration)
            this.scanTimeoutRunnable = scanTimeoutRunnable
        } ?: reportError(Error.CRITICAL_ERROR, Exception("Bluetooth client has not been initialized."))
    }

    override fun initialize(context: Context, logLevel: Int) {
        logger.debug("initialize $bleManager")
        // Initialization happens once until dispose. A second call, even with another context or
        // log level, is ignored.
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
        // Characteristic operations need a ready manager. Otherwise false is returned and no error
        // is reported.
        val clientStarted = bleManager?.isReady() == true
        if (clientStarted) {
            bleManager?.observeUUIDCharacteristic(characteristicUUID,
                { result: ByteArray ->
                    logger.info("observe result for $characteristicUUID ${PayloadHelper.decodeCharacteristic(characteristicUUID, result)} on $identifier")
                    // The decoded payload is wrapped as JSON together with the raw byte count.
                    CommunicationProxy.getInstance().btChannelDidReceive(identifier, PayloadHelper.wrapToJson(characteristicUUID, PayloadHelper.decodeCharacteristic(characteristicUUID, result), result.size))
                },
                { status -> onCharacteristicsError(status) }
            )
        } else {
            return false
        }
        return true
    }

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

    override fun registerBluetoothViewCallbacks(viewCallbacks: BluetoothViewCallbacks) {
        logger.debug("registerBluetoothViewCallbacks")
        this.viewCallbacks = viewCallbacks
        checkPrerequisites()
    }

    override fun stopScanning() {
        context?.let {
            closeScanner()
        }
    }

    override fun updateBluetoothPrilaBex(identifier: String, vib: String, brand: String, type: String, info: String, haVersion: String, isBtm: Boolean, haId: String) {
        // The result takes haId as its identifier, and TLS and Bluetooth are always set to true.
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
            // The string value is encoded per characteristic UUID before it is written.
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
