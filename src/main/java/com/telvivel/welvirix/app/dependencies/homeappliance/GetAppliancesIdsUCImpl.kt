/*
 * Exposes the persistence layer's appliance stream to the appliance module as a Flow of id lists
 * only.
 */
package com.telvivel.welvirix.app.dependencies.homeappliance

import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import applianceusecases.GetAppliancesIdsUseCase

internal class GetAppliancesIdsUCImpl(private val delegate: GetAppliancesUC) :
    GetAppliancesIdsUseCase {
    override fun executeRx(): Flow<List<String>> {
        // Each emission is reduced to ids in source order; for example, appliances with ids a and
        // b become [a, b], and an empty list stays empty.
        return delegate.observeAppliances()
            .asFlow()
            .map { appliances -> appliances.map { it.id } }
    }
}
