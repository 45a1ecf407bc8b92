/*
 * Defines the contract for probing a Bluetooth device: a suspending probe call that can fail with
 * Nordic BLE exceptions, flows of results, errors and connection state, and release for teardown.
 */
package com.telvivel.welvirix.core.welteno.source.manager

import kotlinx.coroutines.flow.Flow
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException
import no.nordicsemi.android.ble.ktx.state.ConnectionState
import app.probe.DBluetoothDevice
import app.probe.DProbeDockData
import app.probe.DProbeData

interface ProbeSource {

    @Throws(
        BluetoothDisabledException::class,
        DeviceDisconnectedException::class,
        InvalidRequestException::class,
        RequestFailedException::class
    )
    suspend fun probe(probeDevice: DBluetoothDevice)

    fun observeResults(): Flow<DProbeData>
    fun observeErrors(): Flow<DProbeDockData>

    fun connectionState(): Flow<ConnectionState>

    fun release()
}
