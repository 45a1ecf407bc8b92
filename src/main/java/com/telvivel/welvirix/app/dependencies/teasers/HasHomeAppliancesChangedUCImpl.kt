package com.telvivel.welvirix.app.dependencies.teasers

import app.homeappliance.FenteVelSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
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
        return getRegisteredHomeAppliancesIdsUC.observeFenteVel().distinctUntilChanged()
            .map { } // each emitted id list is reported as a plain Unit signal
    }
}
