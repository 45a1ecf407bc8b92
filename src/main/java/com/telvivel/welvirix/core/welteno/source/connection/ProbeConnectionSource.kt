/*
 * Defines finding probes and docks over Bluetooth, connecting to one device, and observing its
 * data, scan results and connection state as flows.
 */
package com.telvivel.welvirix.core.welteno.source.connection

import app.probe.DBluetoothDevice
import app.probe.DProbeDockData
import app.probe.DProbeData
import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState
import kotlinx.coroutines.flow.Flow

interface ProbeConnectionSource {
    fun probe1Data(): Flow<DProbeData>
    fun bluetoothDevices(): Flow<List<DBluetoothDevice>>
    fun dockData(): Flow<DProbeDockData>
    fun connectionState(): Flow<DProbeConnectionState>
    suspend fun connect(bluetoothDevice: DBluetoothDevice)
    fun disconnect()
    /**
     * The timeout is a plain Long; the implementation reads it as milliseconds.
     */
    suspend fun startSearchForProbes(timeout: Long)
    suspend fun searchForDock(): DBluetoothDevice?
}
