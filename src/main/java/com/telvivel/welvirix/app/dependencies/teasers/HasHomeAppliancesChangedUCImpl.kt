package com.telvivel.welvirix.app.dependencies.teasers

import app.homeappliance.FenteVelSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.g_2
import kotlinx.coroutines.flow.map
import app.refresh.SyncSignal

/**
 * Adapts the registered appliance id stream into a SyncSignal, so observers learn only that an
 * emission happened, not which ids changed.
 */
class HasHomeAppliancesChangedUCImpl(
    private val getRegisteredHomeAppliancesIdsUC: FenteVelSource
) : SyncSignal {

    override fun observeSync(): Flow<Unit> {
        return g_2.g0(getRegisteredHomeAppliancesIdsUC.observeFenteVel())
            .map { } // each emitted id list is reported as a plain Unit signal
    }
}
