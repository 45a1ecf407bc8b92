// Stand-in for the connection extensions of Nordic's Android BLE library Kotlin extensions
// (ble-ktx), which no registry serves here. Only the members the app calls: the manager's
// connection state as a flow, and waiting for a connect request to finish.
package no.nordicsemi.android.ble.ktx

import android.bluetooth.BluetoothDevice
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.exception.RequestFailedException
import no.nordicsemi.android.ble.ktx.state.ConnectionState
import no.nordicsemi.android.ble.observer.ConnectionObserver

/**
 * The manager's connection state, kept up to date through its connection observer (this takes
 * the observer's place on the manager).
 */
fun BleManager.stateAsFlow(): StateFlow<ConnectionState> {
    val state = MutableStateFlow<ConnectionState>(
        if (isReady) ConnectionState.Ready
        else if (isConnected) ConnectionState.Initializing
        else ConnectionState.Disconnected(ConnectionState.Disconnected.Reason.UNKNOWN)
    )
    setConnectionObserver(object : ConnectionObserver {
        override fun onDeviceConnecting(device: BluetoothDevice) {
            state.value = ConnectionState.Connecting
        }

        override fun onDeviceConnected(device: BluetoothDevice) {
            state.value = ConnectionState.Initializing
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            state.value = ConnectionState.Disconnected(ConnectionState.Disconnected.Reason.of(reason))
        }

        override fun onDeviceReady(device: BluetoothDevice) {
            state.value = ConnectionState.Ready
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {
            state.value = ConnectionState.Disconnecting
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            state.value = ConnectionState.Disconnected(ConnectionState.Disconnected.Reason.of(reason))
        }
    })
    return state.asStateFlow()
}

/**
 * Enqueues the request and suspends until the device is connected and initialized; a failed
 * request throws RequestFailedException with the library's status.
 */
suspend fun ConnectRequest.suspend() {
    suspendCancellableCoroutine<Unit> { continuation ->
        done { if (continuation.isActive) continuation.resume(Unit) }
            .fail { _, status ->
                if (continuation.isActive) continuation.resumeWithException(RequestFailedException(this, status))
            }
            .enqueue()
    }
}
