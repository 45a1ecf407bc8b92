package com.telvivel.welvirix.core.welteno.repository

import android.Manifest
import androidx.annotation.RequiresPermission

import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState

import app.probe.BluetoothDeviceWrapper
import app.probe.DProbeDockData
import app.probe.ProbeData

import kotlinx.coroutines.flow.Flow

/**
 * Функции получения данных и управления Bluetooth зондом
 */
interface ProbeConnectionRepo {

    val probeState: Flow<ProbeData>
    val probes: Flow<List<BluetoothDeviceWrapper>>
    val probeSensors: Flow<DProbeDockData>

    fun connectionState(): Flow<DProbeConnectionState>
    fun disconnect()

    suspend fun awaitConnection(timeout: Long)

    /**
     * Callers must hold BLUETOOTH_CONNECT; the annotation lets lint flag call sites that lack the
     * permission check.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun connectToFirstProbe()

}
