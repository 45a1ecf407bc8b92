/*
 * Declares a stream of map states for an haId, where only Success carries a map and Loading and
 * Failure carry nothing.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import floorplan.RobotMap
import kotlinx.coroutines.flow.Flow

interface ZenmeVioObserver {
    fun observeMap(haId: String): Flow<MapState>

    sealed class MapState {
        object Loading : MapState()
        object Failure : MapState()
        data class Success(val map: RobotMap) : MapState()
    }
}
