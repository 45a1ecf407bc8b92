/*
 * Adapts the Nordic BleManager so callers supply the service check and initialization as lambdas,
 * and exposes its protected connect, disconnect, notification-enable and close operations as
 * public methods. Each observeNotifications call obtains the notification callback once. Each
 * collection of the returned flow installs a handler that wraps every packet in a DataResponse and
 * sends it downstream, then resets the handler to a no-op when collection ends. Library log output
 * goes to a debug logger whatever the priority.
 */
package com.telvivel.welvirix.core.welteno.source.manager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.logging2.loggerOf
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.DisconnectRequest
import no.nordicsemi.android.ble.WriteRequest

@RuntimeAnnotation
class BleManagerWrapper(
    context: Context,
    private val onInitialized: () -> Unit,
    private val isRequiredServiceSupported: (BluetoothGatt) -> Boolean,
    handler: Handler = Handler(Looper.getMainLooper())
) : BleManager(context, handler) {
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        // With `this.` and invoke, this refers to the constructor lambda property, not this
        // overriding method, so the call does not recurse.
        return this.isRequiredServiceSupported.invoke(gatt)
    }

    override fun initialize() {
        onInitialized()
    }

    override fun log(priority: Int, message: String) {
        loggerOf(this).debug(message)
    }

    fun enableCharacteristicNotifications(characteristic: BluetoothGattCharacteristic?): WriteRequest {
        return enableNotifications(characteristic)
    }

    fun closeManager() {
        close()
    }

    suspend fun connectDevice(device: BluetoothDevice): ConnectRequest {
        return connect(device)
    }

    fun disconnectDevice(): DisconnectRequest {
        return disconnect()
    }

    fun observeNotifications(characteristic: BluetoothGattCharacteristic?): Flow<DataResponse> {
        val response = setNotificationCallback(characteristic)
        return callbackFlow {
            response.setHandler(null)
            response.with { device, receivedData ->
                val data = DataResponse()
                data.onDataReceived(device, receivedData)
                // trySend never suspends the BLE callback; if the channel cannot accept the
                // packet, it is dropped and the result is ignored.
                this.trySend(data)
            }
            // Replace the callback with a no-op once the flow is closed.
            awaitClose {
                response.with { _, _ -> }
            }
        }
    }
}
