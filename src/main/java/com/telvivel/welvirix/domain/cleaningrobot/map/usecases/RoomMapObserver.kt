/*
 * Declares a stream of room map states for an haId, where only Success carries a map and Loading
 * and Failure carry nothing.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import floorplan.RoomMap
import kotlinx.coroutines.flow.Flow

interface RoomMapObserver {
    fun observeRoomMap(haId: String): Flow<RoomMapState>

    sealed class RoomMapState {
        object Loading : RoomMapState()
        object Failure : RoomMapState()
        data class Success(val map: RoomMap) : RoomMapState()
    }
}
