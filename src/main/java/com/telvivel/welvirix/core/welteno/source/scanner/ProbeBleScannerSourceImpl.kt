/*
 * Runs Bluetooth LE scans filtered to one service UUID and exposes the results in two ways.
 * startSearchForProbes scans until its timeout cancels the scan, and every result adds a device to
 * a shared set whose full contents are pushed to the docks flow. searchForNearestDock suspends
 * until the first matching result arrives, returns that device and stops the scan. Both paths go
 * through startLeScan and register a cancellation handler that stops their own callback. A scan
 * failure reaches the caller as a ScanningException.
 */
package com.telvivel.welvirix.core.welteno.source.scanner

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import app.logging2.loggerOf
import app.probe.DBluetoothDevice
import app.probe.toBluetoothDeviceWrapper
import com.telvivel.welvirix.core.welteno.config.CookPerfectSpecification
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@SuppressLint("MissingPermission")
class ProbeBleScannerSourceImpl(
    private val context: Context,
    private val settingsBuilder: ScanSettings.Builder = ScanSettings.Builder(),
    private val scanFilterBuilder: ScanFilter.Builder = ScanFilter.Builder()
) : ProbeScannerSource {

    /**
     * This is null when the system service is missing or is not a BluetoothManager. Callers then
     * see a disabled adapter.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    private val bluetoothLeScanner: BluetoothLeScanner by lazy {
        // This throws on first use if there is no adapter or no LE scanner. Because it is lazy,
        // the throw happens inside startLeScan.
        bluetoothAdapter?.bluetoothLeScanner ?: throw IllegalStateException("Bluetooth not initialized")
    }

    /**
     * The set accumulates across every probe search and is never cleared here. A device seen twice
     * is stored once, as far as the wrapper's equality allows.
     */
    private val discoveredDevices = mutableSetOf<DBluetoothDevice>()
    /**
     * With no replay, late collectors get only later lists. The 1000-slot buffer with DROP_OLDEST
     * lets tryEmit from the scan callback always succeed without suspending.
     */
    private val scanResults = MutableSharedFlow<List<DBluetoothDevice>>(
        extraBufferCapacity = 1000, replay = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val docks: Flow<List<DBluetoothDevice>>
        get() = scanResults.asSharedFlow()

    override suspend fun startSearchForProbes(timeout: Duration) {
        // When the timeout elapses, the search is cancelled, which stops the scan and yields null,
        // so the error is logged. A scan failure propagates as an exception instead.
        withTimeoutOrNull(timeout) {
            searchForProbes()
        } ?: loggerOf(this).error("Timeout - failed to find bluetooth probes within timeframe of $timeout seconds")
    }

    override suspend fun searchForNearestDock(): DBluetoothDevice =
        suspendCancellableCoroutine { cont ->
            val scanCallback = FirstDockScanCallback(cont)
            // Stopping is skipped while Bluetooth is off, where the stop call would not apply.
            cont.invokeOnCancellation {
                if (bluetoothAdapter?.isEnabled == true) {
                    bluetoothLeScanner.stopScan(scanCallback)
                }
            }
            // The scan starts only after the cancellation handler is in place, so a cancellation
            // that arrives early still stops it.
            startLeScan(scanCallback)
        }

    // Never resumes on success: runs until cancelled (e.g. by a timeout) or the scan fails,
    // emitting every discovered device list to scanResults.
    private suspend fun searchForProbes() = suspendCancellableCoroutine<CancellableContinuation<Unit>> { cont ->
        val scanCallback = object : ScanCallback() {
            override fun onScanFailed(errorCode: Int) {
                loggerOf(this).error("BT scanning failed with errorCode $errorCode")
                cont.resumeWithException(ScanningException(errorCode))
            }

            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                result?.let { result ->
                    discoveredDevices.add(result.device.toBluetoothDeviceWrapper())
                    // A copy is emitted, so collectors never see the set change after emission.
                    scanResults.tryEmit(discoveredDevices.toList())
                }
            }
        }
        cont.invokeOnCancellation {
            if (bluetoothAdapter?.isEnabled == true) {
                bluetoothLeScanner.stopScan(scanCallback)
            }
        }
        startLeScan(scanCallback)
    }

    private fun startLeScan(scanCallback: ScanCallback) {
        // The builders are shared across calls and mutated each time. Every call sets the same
        // values before building.
        val settings = settingsBuilder
            .setReportDelay(0L)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_FIRST_MATCH or ScanSettings.CALLBACK_TYPE_MATCH_LOST)
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        // Only advertisements carrying this service UUID reach the callbacks.
        val filters = listOf(scanFilterBuilder
            .setServiceUuid(ParcelUuid(CookPerfectSpecification.UUID_SERVICE_DEVICE))
            .build())

        bluetoothLeScanner.startScan(filters, settings, scanCallback)
    }

    private inner class FirstDockScanCallback(
        private val cont: CancellableContinuation<DBluetoothDevice>,
    ) : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            loggerOf(this).error("BT scanning failed with errorCode $errorCode")
            cont.resumeWithException(ScanningException(errorCode))
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            // Results can keep arriving before stopScan takes effect. Only the first one resumes,
            // and later ones are dropped.
            result?.let { cont.resumeSafely(it.device.toBluetoothDeviceWrapper()) }

            // Stop scanning after the first scan result
            bluetoothLeScanner.stopScan(this)
        }
    }
}
