/*
 * Observes a stored list for an appliance and emits the keys of its programs, in list order.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.lists

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lists.GetListProgramDescriptionKeysUC

internal class GetListProgramDescriptionKeysUCImpl(
    private val homeApplianceListRepo: ListRepo,
) : GetListProgramDescriptionKeysUC {
    /**
     * A missing list or a null programs field maps to an empty list rather than null.
     */
    override fun executeRx(homeApplianceId: String, key: String): Flow<List<String>> =
        homeApplianceListRepo
            .observeList(homeApplianceId, key)
            .map { it?.programs?.map { program -> program.key } ?: emptyList() }
}
