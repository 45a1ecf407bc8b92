/*
 * Exposes an appliance's named program group node as a flow or a single read from the shared
 * appliance source.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import homeappliance.model.ProgramGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class HomeApplianceListRepoImpl(
    private val source: HomeApplianceSource,
) : ListRepo {

    override fun observeList(homeApplianceId: String, listKey: String): Flow<ProgramGroup?> {
        return source.observeHomeAppliance(homeApplianceId)
            .flatMapLatest {
                // A missing appliance maps to one null; otherwise the node's own flow is followed
                // until the source emits another appliance.
                if (it != null) {
                    it.observeNode(listKey)
                } else {
                    flowOf(null)
                }
            }
    }

    override fun getList(homeApplianceId: String, listKey: String): ProgramGroup? {
        // No initialization check applies here, so getNode is called on any appliance the source
        // holds.
        return source.get(homeApplianceId)?.getNode(listKey)
    }
}
