/*
 * Wraps BLE scanning and one GATT connection manager per device address behind
 * LocalBluetoothService. registerListener must run before initialize, since it creates the state
 * receiver that initialize registers; initialize stores the context once, and every other call
 * does nothing without it. startScan runs a filtered scan whose callback keeps scanResults keyed
 * by address and reports devices to the listener. connect looks up the device in scanResults and
 * creates or reuses a GattConnectionManager for it, and the characteristic and MTU calls go to
 * that manager by the same address. release tears this down and clears the context, so initialize
 * can run again.
 */
package com.telvivel.welvirix.btmgateway.bt

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.btmgateway.bt.BtmService.BtmServiceListener
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.TimberLogger
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings
import java.util.UUID

class BluetoothClient(configOptionsProvider: ConfigOptionProvider, btmServiceListener: BtmServiceListener? = null) :
    LocalBluetoothService {

    /**
     * All four checks must pass, and they rely on context, so this is meaningful only after
     * initialize.
     */
    private fun isBluetoothReady(): Boolean {
        return isBluetoothSupported() && isBluetoothEnabled() && hasLocationPermission(context) && isLocationEnabled(
            context
        )
    }

    /**
     * Built once, on first use by startScan; with hardware batching, filtering and callback types
     * off, the compat scanner applies these settings in software.
     */
    private val scanSettings: ScanSettings by lazy {
            ScanSettings.Builder()
            .setScanMode(2)
            .setCallbackType(6)
            .setUseHardwareBatchingIfSupported(false)
            .setUseHardwareFilteringIfSupported(false)
            .setUseHardwareBatchingIfSupported(false)
            .setUseHardwareCallbackTypesIfSupported(false)
            .build()
    }

    /**
     * Only advertisers with this single service UUID reach scanCallback; the list is built once
     * and reused by every scan.
     */
    private val scanFilters: List<ScanFilter> by lazy {
         val filters = ArrayList<ScanFilter>()
            filters.add(
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(UUID.fromString("02A6B002-0100-4A9E-8395-633C931E14C7")))
                .build()
        )
             filters
    }

    private var btmServiceListener: BtmServiceListener? = btmServiceListener
    private val configOptionProvider: ConfigOptionProvider = configOptionsProvider
    private val logBuffer = TimberLogger()
    /**
     * One GATT connection a device: a BleManager connects one device at a time. Keyed by device
     * address.
     */
    private val backgroundClients = HashMap<String, GattConnectionManager>()
    /**
     * Latest scan result per address, in insertion order. connect can only reach devices still
     * here, so clearing an entry (match-lost, startScan, stopScan, disconnect) makes that device
     * unreachable until it is seen again.
     */
    private val scanResults: MutableMap<String, ScanResult> = LinkedHashMap()
    /**
     * Devices whose connect request succeeded, keyed like scanResults; release walks these keys to
     * disconnect each one.
     */
    private var btDeviceConnected = HashMap<String, BluetoothDevice>()
    /**
     * Null before initialize and after release; while null, startScan, stopScan and connect return
     * without acting.
     */
    private var context: Context? = null
    /**
     * Assigned only in registerListener, yet read by initialize and release, so registerListener
     * has to come first.
     */
    private lateinit var btStateBroadcastReceiver: BluetoothStateReceiver

    private val scanCallback = object : ScanCallback() {
        // Batched results are only logged; nothing is stored or sent to the listener from here.
        override fun onBatchScanResults(results: List<ScanResult>) {
            for (result in results) {
                val scanRecord = result.scanRecord
                logBuffer.debug("onBatchScanResults result:${scanRecord?.getManufacturerSpecificData(678)} result:${result}")
            }
        }

        // A match-lost callback drops the device, and any other type stores or refreshes it.
        // Example: a first match for address A stores A, then a match-lost for A removes it, so a
        // later connect(A) finds nothing.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val address = result.device.address
            if (callbackType == ScanSettings.CALLBACK_TYPE_MATCH_LOST) {
                scanResults.remove(address)
            }
            else {
                scanResults[address] = result
                val scanRecord = result.scanRecord
                // A result reaches the listener only when it has both a scan record and
                // manufacturer data under this key.
                val manufactureData = scanRecord?.getManufacturerSpecificData(678)
                // The listener that registerListener set (the constructor's parameter is not it).
                if (scanRecord != null && manufactureData != null) {
                    this@BluetoothClient.btmServiceListener?.onDeviceDiscovered(
                        address, manufactureData, result.rssi, scanRecord.deviceName
                    )
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            logBuffer.warning("onScanFailed errorCode:$errorCode")
        }
    }

    /**
     * Recording the device here is what lets release and disconnect find it later.
     */
    private fun onDeviceConnected(btIdentifier: String, device: BluetoothDevice) {
        logBuffer.trace("bluetoothDevice ${device?.name} connection success")
        btDeviceConnected.put(btIdentifier, device)
    }

    private fun onDeviceConnectInvalid() {
        logBuffer.warning("bluetoothDevice connect request Invalid")
    }

    private fun onDeviceConnectFailed(btIdentifier: String, device: BluetoothDevice, errorCode: Int) {
        logBuffer.info(
            "bluetoothDevice ${device?.name} connection failed $errorCode"
        )
        btmServiceListener?.onDeviceConnected(btIdentifier)
    }

    /**
     * Three API bands: S and up need BLUETOOTH_SCAN alone; Q through R need BLUETOOTH plus fine
     * location; older levels need BLUETOOTH plus coarse location. Example: API 30 takes the middle
     * branch.
     */
    private fun hasScanPermissions(context: Context): Boolean {
        val ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT in Build.VERSION_CODES.Q..(Build.VERSION_CODES.S - 1)){
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
        return ret
    }

    override fun unobserveCharacteristic(btIdentifier: String, characteristicUUID: String) {
        backgroundClients[btIdentifier]?.enableIndication(btIdentifier, characteristicUUID)
    }

    /**
     * Only the first call stores the context and registers the receiver, so a later call with
     * another context keeps the first one; the readiness check runs on every call.
     */
    override fun initialize(context: Context) {
        if (this.context == null) {
            this.context = context
            btStateBroadcastReceiver.register(context)
            logBuffer.trace("initializing bluetooth background client", "BtBackgroundClient")
        }
        if (isBluetoothReady()) {
            btmServiceListener?.onScanFinished()
        }
    }

    override fun release() {
        // closing scanner
        stopScan()
        // Iterates over a copy of the keys because disconnect removes entries from
        // btDeviceConnected during the loop.
        btDeviceConnected.keys.toList().forEach { btId ->
            disconnect(btId)
        }
        // Every manager is disconnected and closed, including those for devices that never
        // finished connecting.
        backgroundClients.values.forEach { backgroundClient ->
            backgroundClient.disconnect()
            backgroundClient.close()
        }
        // Unregisters only if initialize stored a context.
        context?.let(btStateBroadcastReceiver::unregister)
        backgroundClients.clear()
        btmServiceListener = null
        context = null
        logBuffer.info("Bluetooth Client disposed")
    }

    @SuppressLint("MissingPermission")
    override fun stopScan() {
        context?.apply {
            logBuffer.info("BLE closing scanner")
            // Without scan permission it returns early, so scanResults is not cleared in that
            // case.
            if (!hasScanPermissions(this)) {
                return
            }
            BluetoothLeScannerCompat.getScanner().let { bluetoothLeScanner ->
                bluetoothLeScanner.stopScan(scanCallback)
                scanResults.clear()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun connect(btIdentifier: String) {
        logBuffer.debug("connectDevice: $btIdentifier")
        // The device object comes from the last scan result for this address, so a scan must have
        // seen it first.
        val bluetoothDevice = scanResults[btIdentifier]?.device
        if (bluetoothDevice == null) {
            logBuffer.warning("trying to connect device: $btIdentifier that was already removed from scan result list")
            btmServiceListener?.onDeviceConnected(btIdentifier)
        } else {
            val context = context ?: return
            // One manager per address, reused across connect calls and given the listener that is
            // current when it is created. The request gets a 60 s timeout and up to 3 retries 200
            // ms apart; done, invalid and fail route to the handlers above, and enqueue queues it
            // on that manager.
            backgroundClients.getOrPut(btIdentifier) { GattConnectionManager(context, configOptionProvider, btmServiceListener) }
                .connect(bluetoothDevice).timeout(60000L)
                .retry(3, 200)
                .done { connectedDevice -> onDeviceConnected(btIdentifier, connectedDevice) }
                .invalid { onDeviceConnectInvalid() }
                .fail { failedDevice, reason -> onDeviceConnectFailed(btIdentifier, failedDevice, reason) }
                .enqueue()
        }
    }

    @SuppressLint("MissingPermission")
    override fun startScan() {
        context?.apply {
            logBuffer.debug("BLE started scanning for device", "BtBackgroundClient")
            // Cleared before the permission and readiness checks, so even a refused start forgets
            // earlier results.
            scanResults.clear()
            if (!hasScanPermissions(this)) {
                logBuffer.info("BLE can't start scanning due to missing permissions", "BtBackgroundClient")
                return
            }

            if (!isBluetoothReady()) {
                logBuffer.fatal("BLE can't start scanning due to bluetooth off state", "BtBackgroundClient")
                return
            }

              // An IllegalStateException from the scanner is logged and swallowed, leaving no scan
              // running.
              BluetoothLeScannerCompat.getScanner().let { bluetoothLeScanner ->
                try {
                    bluetoothLeScanner.startScan(scanFilters,scanSettings,scanCallback
                    )
                } catch (e: IllegalStateException) {
                    logBuffer.error("startDiscovery Scan BLE Devices error: $e")
                }
            }
        }
    }

    /**
     * The manager stays in backgroundClients, so a later connect to the same address reuses it.
     */
    override fun disconnect(btIdentifier: String) {
        backgroundClients[btIdentifier]?.disconnectDevice(btIdentifier)
        logBuffer.trace("Bluetooth Appliance [$btIdentifier] data removed from BluetoothClient cache", "BtBackgroundClient")
        scanResults.remove(btIdentifier)
        btDeviceConnected.remove(btIdentifier)
    }

    override fun discoverServices(btIdentifier: String) {
        backgroundClients[btIdentifier]?.closeConnection()
    }

    override fun writeCharacteristic(btIdentifier: String, characteristicUUID: String) {
        //NOP
    }

    override fun writeCharacteristicPackets(btIdentifier: String, characteristicUUID: String, characteristicValue: List<ByteArray>) {
        backgroundClients[btIdentifier]?.writeCharacteristic(btIdentifier, characteristicUUID, characteristicValue)
    }

    override fun getMtu(btIdentifier: String): Int {
        // Returns -1 when there is no manager or no recorded MTU for this address.
        return backgroundClients[btIdentifier]?.mtuSizes?.get(btIdentifier) ?: -1 // MTU in case handling of error
    }

    /**
     * The new listener replaces the old one for scan callbacks, a new state receiver, and every
     * existing manager.
     */
    override fun registerListener(listener: BtmServiceListener) {
        btmServiceListener = listener
        btStateBroadcastReceiver = BluetoothStateReceiver(btmServiceListener, logBuffer)
        backgroundClients.values.forEach { it.btmServiceListener = listener }
    }

    override fun observeCharacteristic(btIdentifier: String, characteristicUUID: String) {
        // Like the other characteristic calls, this does nothing when no manager exists for the
        // address.
        backgroundClients[btIdentifier]?.enableNotification(btIdentifier, characteristicUUID)
    }

    override fun readCharacteristic(btIdentifier: String, characteristicUUID: String) {
        backgroundClients[btIdentifier]?.readCharacteristic(btIdentifier, characteristicUUID)
    }
}
