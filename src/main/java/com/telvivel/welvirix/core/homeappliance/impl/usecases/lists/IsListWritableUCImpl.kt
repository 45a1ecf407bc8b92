/*
 * Streams whether a list of an appliance can be written, following the access stream of whichever
 * list the repository last emitted.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.lists

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import usecases.IsListWritableUc

class IsListWritableUCImpl(
    private val homeApplianceListRepo: ListRepo
) : IsListWritableUc {

    override fun executeRx(haId: String, key: String): Flow<Boolean> {
        // A null list or a missing access stream emits a single false.
        return homeApplianceListRepo.observeList(haId, key).flatMapLatest { dataPoint ->
            dataPoint?.accessStream?.map {
                it.isWritable()
            } ?: flowOf(false)
        }
    }
}
