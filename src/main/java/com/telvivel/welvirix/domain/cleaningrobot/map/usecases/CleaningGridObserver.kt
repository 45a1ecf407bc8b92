/*
 * Declares a stream of cleaning grid states for an haId, where only Success carries a grid and
 * Loading and Failure carry nothing.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import floorplan.CleaningGrid
import kotlinx.coroutines.flow.Flow

interface CleaningGridObserver {
    fun observeGrid(haId: String): Flow<GridState>

    sealed class GridState {
        object Loading : GridState()
        object Failure : GridState()
        data class Success(val grid: CleaningGrid) : GridState()
    }
}
