/*
 * Maps each program group emitted for an appliance and key to the keys of its child lists.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.lists

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import homeappliance.model.ProgramGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lists.GetListsUseCase

class GetListsUCImpl(
    private val homeApplianceListRepo: ListRepo
) : GetListsUseCase {

    override fun executeRx(homeApplianceId: String, key: String): Flow<List<String>> {
        // A null group or null childrenLists both become emptyList, so subscribers never receive
        // null.
        return homeApplianceListRepo.observeList(homeApplianceId, key).map { programGroup: ProgramGroup? ->
            programGroup?.childrenLists?.map { it.key } ?: emptyList()
        }
    }
}
