/*
 * Declares the repository contract that exposes probe data, discovered devices and connection
 * state as flows, along with calls that start a search, connect and disconnect.
 */
package com.telvivel.welvirix.core.welteno.repository

import android.Manifest
import androidx.annotation.RequiresPermission

import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState

import app.probe.DBluetoothDevice
import app.probe.DProbeDockData
import app.probe.DProbeData

import kotlinx.coroutines.flow.Flow

/**
 * Функции получения данных и управления Bluetooth зондом
 */
interface ProbeConnectionRepo {

    val probeState: Flow<DProbeData>
    val probes: Flow<List<DBluetoothDevice>>
    val probeSensors: Flow<DProbeDockData>

    fun connectionState(): Flow<DProbeConnectionState>
    fun disconnect()

    suspend fun awaitConnection(timeout: Long)

    /**
     * Callers must hold the BLUETOOTH_CONNECT permission before calling this.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun connectToFirstProbe()

}
