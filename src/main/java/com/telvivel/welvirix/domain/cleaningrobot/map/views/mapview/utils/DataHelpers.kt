package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Path
import floorplan.CleaningGridData
import floorplan.GridData
import floorplan.Room

/**
 * Remember (cleaning paths)
 */
@Composable
internal fun rememberCleaningPaths(cleaningData: CleaningGridData?): Path? {
    // Null data or a null notVacuumed gives null. The path is rebuilt only when cleaningData
    // changes.
    return remember(cleaningData) {
        cleaningData?.notVacuumed?.let {
            it.toPath()
        }
    }
}

/**
 * Remember (map paths): Floor, occupied, notReachable, wall paths
 */
@Composable
internal fun rememberMapPaths(grid: GridData): List<Path> {
    // Cache path conversions so they are only recalculated when the grid data changes.
    val floor = remember(grid.floor) { grid.floor.toPath() }
    val occupied = remember(grid.occupied) { grid.occupied.toPath() }
    val notReachable = remember(grid.notReachable) { grid.notReachable.toPath() }
    val wall = remember(grid.wall) { grid.wall.toPath() }
    return listOf(floor, occupied, notReachable, wall)
}

/**
 * Remember (room paths)
 */
@Composable
internal fun rememberRoomPaths(rooms: Set<Room>?): Map<Int, Path> {
    // Cache room paths separately.
    return remember(rooms) {
        // Null rooms give an empty map. If two rooms share an id, the one iterated later replaces
        // the earlier path.
        buildMap { rooms?.forEach { room -> put(room.id, room.area.toPath()) } }
    }
}
