/*
 * Contract for finding probe docks: a streamed list of discovered devices, a time-limited search,
 * and a single nearest-dock lookup.
 */
package com.telvivel.welvirix.core.welteno.source.scanner

import app.probe.DBluetoothDevice
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

interface ProbeScannerSource {
    val docks: Flow<List<DBluetoothDevice>>
    suspend fun startSearchForProbes(timeout: Duration)
    suspend fun searchForNearestDock(): DBluetoothDevice
}
