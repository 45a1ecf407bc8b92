/*
 * Implements the repository as a thin layer over one connection source: each flow and call is
 * forwarded to it unchanged, except connecting, which first asks the source for a dock and
 * connects only when one is found.
 */
package com.telvivel.welvirix.core.welteno.repository

import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState
import com.telvivel.welvirix.core.welteno.source.connection.ProbeConnectionSource

import app.probe.DBluetoothDevice
import app.probe.DProbeDockData
import app.probe.DProbeData

import kotlinx.coroutines.flow.Flow

/**
 * Реализация доступа к данным [ProbeConnectionRepo]
 */
class ProbeConnectionRepoImpl(
    private val source: ProbeConnectionSource,
) : ProbeConnectionRepo {

    override fun connectionState(): Flow<DProbeConnectionState> = source.connectionState()

    override val probeSensors: Flow<DProbeDockData>
        get() = source.dockData()

    /**
     * Only the first probe's data is exposed here.
     */
    override val probeState: Flow<DProbeData>
        get() = source.probe1Data()

    override val probes: Flow<List<DBluetoothDevice>>
        get() = source.bluetoothDevices()

    override suspend fun awaitConnection(timeout: Long) {
        source.startSearchForProbes(timeout)
    }

    override fun disconnect() {
        source.disconnect()
    }

    /**
     * When searchForDock returns null, this returns quietly without connecting or signalling
     * failure.
     */
    override suspend fun connectToFirstProbe() {
        val probe = source.searchForDock() ?: return
        source.connect(probe)
    }

}
