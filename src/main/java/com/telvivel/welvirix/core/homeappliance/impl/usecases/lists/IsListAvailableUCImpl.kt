/*
 * Answers whether a list of an appliance is available, either as a live stream or as a one-time
 * lookup.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.lists

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import usecases.IsListAvailableUC

class IsListAvailableUCImpl(
    private val homeApplianceListRepo: ListRepo
) : IsListAvailableUC {

    override fun executeRx(homeApplianceId: String, key: String): Flow<Boolean> {
        // flatMapLatest drops the previous list's availability flow when the repo emits a new
        // list, and a null list yields false.
        return homeApplianceListRepo.observeList(homeApplianceId, key).flatMapLatest { dataPoint ->
            dataPoint?.availableObservable ?: flowOf(false)
        }
    }

    override fun isAvailable(homeApplianceId: String, key: String): Boolean {
        return homeApplianceListRepo.getList(homeApplianceId, key)?.available ?: false
    }
}
