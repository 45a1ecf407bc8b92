/*
 * Declares ordering of appliance ids and a suspending move between two positions.
 */
package com.telvivel.welvirix.core.homeappliance.impl.repositories

import kotlinx.coroutines.flow.Flow

interface PositionRepo {
    fun observeHaIds(haIds: Flow<List<String>>): Flow<List<String>>
    suspend fun movePosition(fromPositionId: String, toPositionId: String)
}
