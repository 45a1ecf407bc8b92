package com.telvivel.welvirix.app.dependencies.teasers

import app.homeappliance.FenteVelSource
import applianceusecases.GetApplianceAliasUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.refresh.SyncSignal

/**
 * Adapts the registered appliance id stream, and the names of those appliances (the teasers name
 * them), into a SyncSignal, so observers learn only that an emission happened, not what changed.
 */
class HasHomeAppliancesChangedUCImpl(
    private val getRegisteredHomeAppliancesIdsUC: FenteVelSource,
    private val getApplianceAliasUC: GetApplianceAliasUseCase
) : SyncSignal {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeSync(): Flow<Unit> {
        return getRegisteredHomeAppliancesIdsUC.observeFenteVel().distinctUntilChanged()
            .flatMapLatest { ids ->
                if (ids.isEmpty()) flowOf(emptyList())
                else combine(ids.map { getApplianceAliasUC.observeApplianceName(it) }) { names -> ids.zip(names) }
            }
            .distinctUntilChanged()
            .map { } // each emitted list of ids with their names is reported as a plain Unit signal
    }
}
