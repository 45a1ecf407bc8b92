/*
 * Connects to a probe through a ProbeSource taken from Koin and republishes its results, errors
 * and connection state as flows, while scanning is handed to the scanner. managerFlow holds the
 * current manager, and the data streams follow whichever non-null manager it holds, switching when
 * connect publishes a new one. stateFlow is the single state sink: a background job copies the
 * manager's own states into it, and the catch branches of connect and searchForDock write specific
 * disconnected states over it. disconnect cancels that job and releases the manager.
 */
package com.telvivel.welvirix.core.welteno.source.connection

import app.logging2.loggerOf
import app.probe.DBluetoothDevice
import app.probe.DProbeDockData
import app.probe.DProbeData
import app.probe.toProbeConnectionState
import kotlin.time.Duration.Companion.milliseconds
import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState
import com.telvivel.welvirix.core.welteno.source.manager.ProbeSource
import com.telvivel.welvirix.core.welteno.source.scanner.ProbeScannerSource
import com.telvivel.welvirix.core.welteno.source.scanner.ScanningException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ProbeConnectionSourceImpl(
    private val scanner: ProbeScannerSource
) : ProbeConnectionSource, KoinComponent {
    /**
     * Null until connect finishes its first attempt, and null again after disconnect; the data
     * streams filter nulls out.
     */
    private var managerFlow: MutableStateFlow<ProbeSource?> = MutableStateFlow(null)
    private val stateFlow: MutableStateFlow<DProbeConnectionState> =
        MutableStateFlow(DProbeConnectionState.DISCONNECTED)
    /**
     * The collection that copies the current manager's states into stateFlow, kept so connect can
     * replace it and disconnect can stop it.
     */
    private var stateJob: Job? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun probe1Data(): Flow<DProbeData> {
        // flatMapLatest cancels the previous manager's results stream when connect publishes a new
        // manager.
        return managerFlow.filterNotNull()
            .flatMapLatest {
                it.observeResults()
            }
    }

    override fun bluetoothDevices(): Flow<List<DBluetoothDevice>> {
        return scanner.docks
    }

    override fun dockData(): Flow<DProbeDockData> {
        return managerFlow.filterNotNull()
            .flatMapLatest {
                // Emits the manager's observeErrors stream as dock data, following the current
                // manager the same way probe1Data does.
                it.observeErrors()
            }
    }

    override fun connectionState(): Flow<DProbeConnectionState> {
        return stateFlow.asStateFlow()
    }

    override suspend fun connect(bluetoothDevice: DBluetoothDevice) {
        coroutineScope {
            // Each connect requests a new ProbeSource from Koin; the manager held before is not
            // released here.
            val manager = get<ProbeSource>()

            // Runs in its own job, so connect returns once probe finishes; disconnect cancels
            // this collection.
            stateJob?.cancel()
            stateJob = manager.connectionState()
                .onEach { stateFlow.value = it.toProbeConnectionState() }
                .launchIn(CoroutineScope(coroutineContext + Job()))

            connectAndHandleExceptions(manager, bluetoothDevice)
            // Published even when probe failed, because every Exception is caught below; the state
            // then holds the failure value.
            managerFlow.value = manager
        }
    }

    override fun disconnect() {
        // Cancelling first stops further manager states from being copied into stateFlow during
        // and after release.
        stateJob?.cancel()
        stateJob = null
        managerFlow.value?.release()
        managerFlow.value = null
    }

    override suspend fun startSearchForProbes(timeout: Long) {
        // A timeout of 5000 becomes a 5-second Duration.
        scanner.startSearchForProbes(timeout.milliseconds)
    }

    override suspend fun searchForDock(): DBluetoothDevice? {
        return try {
            scanner.searchForNearestDock()
        } catch (e: Throwable) {
            // Rethrows if the caller's coroutine was cancelled, so cancellation is not turned into
            // a null result.
            currentCoroutineContext().ensureActive()
            // A scanner error and a timeout set their own states; any other Throwable, a stopped
            // scanner included, yields null with the state set to disconnected.
            when (e) {
                // Scanner error
                is ScanningException -> {
                    loggerOf(this).debug("searchForProbe ScanningException errorCode: ${e.errorCode}")
                    stateFlow.value =
                        DProbeConnectionState.DISCONNECTED_SCANNING_ERROR
                }
                // Timeout
                is TimeoutCancellationException -> {
                    loggerOf(this).debug(
                        "searchForProbe " +
                                "TimeoutCancellationException: ${e.message}"
                    )
                    stateFlow.value =
                        DProbeConnectionState.DISCONNECTED_BT_TIMEOUT
                }
                // Scanner stopped, or any other failure
                else -> {
                    stateFlow.value =
                        DProbeConnectionState.DISCONNECTED
                }
            }
            null
        }
    }


    private suspend fun connectAndHandleExceptions(
        manager: ProbeSource,
        bluetoothDevice: DBluetoothDevice
    ) {
        try {
            // Exceptions of other types are caught too and leave stateFlow as the state job last
            // set it.
            manager.probe(bluetoothDevice)
        } catch (ble: Exception) {
            when (ble) {
                // Bluetooth disabled
                is BluetoothDisabledException -> {
                    stateFlow.value =
                        DProbeConnectionState.DISCONNECTED_BT_DISABLED
                }
                // Probe connection disconnected
                is DeviceDisconnectedException -> {
                    stateFlow.value =
                        DProbeConnectionState.DISCONNECTED_BY_PROBE
                }
                // Connection timeout
                is TimeoutCancellationException -> {
                    stateFlow.value =
                        DProbeConnectionState.DISCONNECTED_BT_TIMEOUT
                }
            }
        }
    }
}
