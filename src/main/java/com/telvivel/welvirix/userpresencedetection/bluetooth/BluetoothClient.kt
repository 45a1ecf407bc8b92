/*
 * Scans for BLE devices advertising one service UUID, caches their scan results by MAC address,
 * and hands connection and characteristic work to a UserPresenceBleManager. Most methods quietly
 * do nothing through null checks until start has stored the context and built the manager. Results
 * flow from the scan callback into scanResults and, when they carry manufacturer data under
 * MANUFACTURER_ID, on to the listener's didDiscover. connect looks a device up by address in that
 * cache and records successful connections in btDeviceConnected. stop tears all of this down and
 * clears the context, manager and listener, so a later start needs setListener again to restore
 * the listener.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.ParcelUuid
import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothClient2.BluetoothClientListener
import com.telvivel.welvirix.userpresencedetection.diagnostic.Logger2
import com.telvivel.welvirix.userpresencedetection.diagnostic.TimberLogger
import com.telvivel.welvirix.userpresencedetection.utils.hasBluetoothPermissions
import com.telvivel.welvirix.userpresencedetection.utils.isBluetoothReady
import java.util.UUID
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

/**
 * bluetoothStateBroadcastReceiver is assigned only in setListener, so setListener must be called
 * before start, or start fails on the uninitialized lateinit property.
 */
class BluetoothClient(private val log: Logger2 = TimberLogger(), private var btServiceListener: BluetoothClientListener? = null) : BluetoothService {
    override fun setListener(listener: BluetoothClientListener) {
        btServiceListener = listener
        // The receiver takes the listener when it is built, so it is rebuilt on every listener
        // change; it is registered only in start.
        bluetoothStateBroadcastReceiver = BluetoothStateReceiver(btServiceListener, log)
        // Before start the manager is null, and start copies the listener onto it when it is
        // built.
        backgroundService?.listener = listener
    }

    companion object {
        /**
         * Only manufacturer data stored under this ID in a scan record is passed to didDiscover.
         */
        private const val MANUFACTURER_ID = 678
    }

    private var context: Context? = null
    private var backgroundService: UserPresenceBleManager? = null
    private lateinit var router: PairingCallback
    private lateinit var bluetoothStateBroadcastReceiver: BluetoothStateReceiver

    /**
     * Built once, on the first startScan; a report delay of 0 makes results arrive one by one
     * through onScanResult rather than onBatchScanResults.
     */
    private val settings: ScanSettings by lazy {
        ScanSettings.Builder().setScanMode(2).setCallbackType(6).setUseHardwareBatchingIfSupported(false).setUseHardwareFilteringIfSupported(false)
            .setUseHardwareBatchingIfSupported(false).setUseHardwareCallbackTypesIfSupported(false).setReportDelay(0L).build()
    }

    // Only devices advertising this service UUID are reported by the scanner
    private val filters: List<ScanFilter> by lazy {
        mutableListOf<ScanFilter>().apply {
            add(ScanFilter.Builder().setServiceUuid(ParcelUuid(UUID.fromString("02A6B001-0600-4A9E-8395-633C931E14C7"))).build())
        }
    }

    // Maps the MAC address with a ScanResult. This acts as a cache list of the scanned devices.
    private val scanResults: MutableMap<String, ScanResult> = mutableMapOf()

    // Maps the MAC address with a BluetoothDevice. This acts as a cache list of the connected devices.
    private val btDeviceConnected: HashMap<String, BluetoothDevice> = HashMap()

    // scan callback
    private val scanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            for (result in results) {
                // Batched results are only logged, never cached or reported.
                log.debug("onBatchScanResults result:${result.scanRecord?.getManufacturerSpecificData(MANUFACTURER_ID)} result:$result")
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val mac = result.device.address
            // A lost match drops the device, so connect can no longer find it; every other
            // callback type replaces the cached result.
            if (callbackType == ScanSettings.CALLBACK_TYPE_MATCH_LOST) {
                scanResults.remove(mac)
            } else {
                scanResults[mac] = result
                // A result with no manufacturer data under MANUFACTURER_ID is still cached, so it
                // can be connected, but the listener is never told about it.
                result.scanRecord?.let { scanRecord ->
                    scanRecord.getManufacturerSpecificData(MANUFACTURER_ID)?.let {
                        btServiceListener?.didDiscover(mac, it, result.rssi, scanRecord.deviceName)
                    }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            log.warning("onScanFailed errorCode:$errorCode")
        }
    }

    override fun start(context: Context) {
        // The guard makes repeated start calls keep the first context and manager.
        if (backgroundService == null) {
            this.context = context
            router = BluetoothRouterImpl(this, log)
            bluetoothStateBroadcastReceiver.register(context)
            log.trace(
                msg = "initializing bluetooth background client",
                tag = BluetoothClient::class.java.simpleName
            )
            backgroundService = UserPresenceBleManager(context)
            backgroundService?.listener = btServiceListener
        }
        // This check runs on every call, including repeated ones.
        if (isBluetoothReady(context)) {
            btServiceListener?.onScanStopped()
        }
    }

    override fun stop() {
        disconnectAll()
        //disconnect devices and clear cache list of devices
        for (btId in btDeviceConnected.keys.toList()) {
            disconnect(btId)
        }
        backgroundService?.apply {
            disconnect()
            close()
        }
        // The receiver is unregistered with the stored context before that context is cleared
        // below.
        context?.apply {
            bluetoothStateBroadcastReceiver.unregister(this)
        }
        backgroundService = null
        btServiceListener = null
        context = null
        log.info("Bluetooth Client disposed")
    }

    @SuppressLint("MissingPermission")
    override fun disconnectAll() {
        context?.apply {
            log.info("BLE closing scanner")
            // Because apply is inline, this return exits disconnectAll, so without permissions the
            // scan is not stopped and the cache is kept.
            if (!hasBluetoothPermissions(this)) {
                return
            }
            val scanner = BluetoothLeScannerCompat.getScanner()
            scanner.stopScan(scanCallback)
            scanResults.clear()
        }
    }

    @SuppressLint("MissingPermission")
    override fun connect(btIdentifier: String) {
        log.debug("connectDevice: $btIdentifier")
        // Only devices still in the scan cache can be connected; the address is the cache key.
        val bluetoothDevice = scanResults[btIdentifier]?.device
        if (bluetoothDevice == null) {
            log.warning("trying to connect device: $btIdentifier that was already removed from scan result list")
            btServiceListener?.onDisconnected(btIdentifier)
            return
        }
        // The request gives up after 60000 ms and is retried up to 3 times, 200 ms apart; with no
        // manager, nothing is queued and no callback follows.
        backgroundService?.connect(bluetoothDevice)
            ?.timeout(60000L)
            ?.retry(3, 200)
            ?.done { device ->
                run {
                    log.trace("bluetoothDevice ${device.name} connection success")
                    // Only successful connections enter btDeviceConnected, which stop walks to
                    // disconnect them.
                    btDeviceConnected[btIdentifier] = device
                }
            }
            ?.invalid {
                log.warning("bluetoothDevice connect request Invalid")
            }
            ?.fail { device, i ->
                run {
                    log.info("bluetoothDevice ${device.name} connection failed $i")
                    btServiceListener?.onDisconnected(btIdentifier)
                }
            }
            ?.enqueue()
    }

    @SuppressLint("MissingPermission")
    override fun startScan() {
        context?.apply {
            log.debug("BLE started scanning for device", tag = BluetoothClient::class.java.simpleName)
            // The cache is cleared before the permission check, so even a scan that cannot start
            // leaves it empty.
            scanResults.clear()
            if (!hasBluetoothPermissions(this)) {
                log.info("BLE can't start scanning due to missing permissions", tag = BluetoothClient::class.java.simpleName)
                return
            }
            val scanner = BluetoothLeScannerCompat.getScanner()
            try {
                scanner.startScan(filters, settings, scanCallback)
            } catch (e: IllegalStateException) {
                // The failure is only logged, and the listener is not told.
                log.error("startDiscovery Scan BLE Devices error: $e")
            }
        }
    }

    override fun disconnect(btIdentifier: String) {
        // The cache entries are dropped whether or not a manager exists.
        backgroundService?.disconnectDevice(btIdentifier)
        log.trace("Bluetooth Appliance [$btIdentifier] data removed from BluetoothClient cache", tag = BluetoothClient::class.java.simpleName)
        scanResults.remove(btIdentifier)
        btDeviceConnected.remove(btIdentifier)
    }

    override fun discoverServices(btIdentifier: String) {
        backgroundService?.closeConnection()
    }

    override fun unsubscribeCharacteristic(btIdentifier: String, characteristicUUID: String) {
    }

    override fun writeCharacteristic(btIdentifier: String, characteristicUUID: String, characteristicValue: List<ByteArray>) {
        backgroundService?.writeCharacteristic(btIdentifier, characteristicUUID, characteristicValue)
    }

    override fun observeCharacteristic(btIdentifier: String, characteristicUUID: String) {
        backgroundService?.enableNotification(btIdentifier, characteristicUUID)
    }

    override fun subscribeCharacteristic(btIdentifier: String, characteristicUUID: String) {
        backgroundService?.enableIndication(btIdentifier, characteristicUUID)
    }

    override fun readCharacteristic(btIdentifier: String, characteristicUUID: String) {
        backgroundService?.readCharacteristic(btIdentifier, characteristicUUID)
    }
    /**
     * Returns the manager's mtuByAddress entry for the address, or -1 when there is no entry or no
     * manager.
     */
    override fun getConnectionState(btIdentifier: String) = when (val mtu = backgroundService?.mtuByAddress?.get(btIdentifier)) {
        null -> -1
        else -> mtu
    }
}
