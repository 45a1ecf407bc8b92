/*
 * Reads an appliance's programs from the home appliance source, either as a flow that follows the
 * appliance or as a single read.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import homeappliance.model.Program
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HomeApplianceProgramRepoImpl(private val source: HomeApplianceSource) : ProgramRepo {

    override fun observePrograms(homeApplianceId: String, programGroupKey: String?): Flow<List<Program>> {
        // Each appliance the source emits is mapped to its programs; an absent appliance maps to
        // an empty list instead of ending the flow.
        return source.observeHomeAppliance(homeApplianceId).map { homeAppliance ->
            homeAppliance?.getPrograms(programGroupKey) ?: emptyList()
        }
    }

    override fun getPrograms(homeApplianceId: String, programGroupKey: String?): List<Program> {
        // Same fallback as the flow: an unknown id gives an empty list, not null.
        val homeAppliance = source.get(homeApplianceId) ?: return emptyList()
        return homeAppliance.getPrograms(programGroupKey)
    }
}
