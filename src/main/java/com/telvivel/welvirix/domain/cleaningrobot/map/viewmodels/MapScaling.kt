/*
 * Multiplies grid, map, room and pose coordinates by an integer factor and returns new objects.
 * Each public function delegates to a private one, and every rectangle set goes through the same
 * corner-by-corner multiplication.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.viewmodels

import floorplan.CleaningGrid
import floorplan.CleaningGridData
import floorplan.GridData
import floorplan.Rect as Rect2
import floorplan.RobotMap
import floorplan.RoomMap
import app.model.Pose

private const val defaultSize = 10

fun scaleGrid(grid: CleaningGrid, scale: Int): CleaningGrid {
    return scaleGridData(grid, scale)
}

fun scaleMap(map: RobotMap, scale: Int): RobotMap {
    return scaleMapData(map, scale)
}

fun scaleRoomMap(map: RoomMap, scale: Int): RoomMap {
    return scaleRoomMapData(map, scale)
}

fun scalePath(pose: Pose, scale: Int): Pose {
    return scalePathData(pose, scale)
}

/**
 * Both corners are multiplied, so the rectangle (1,2)-(3,4) at scale 2 becomes (2,4)-(6,8).
 */
private fun scalePoint(rect: Rect2, scale: Int): Rect2 {
    return Rect2(
        rect.topLeft.x * scale,
        rect.topLeft.y * scale,
        rect.bottomRight.x * scale,
        rect.bottomRight.y * scale
    )
}

private fun scalePoints(points: Set<Rect2>, scale: Int): Set<Rect2> {
    return points.map { scalePoint(it, scale) }.toSet()
}

/**
 * The vacuumed and notVacuumed sets are scaled by the same factor as width and height.
 */
private fun scaleGridData(grid: CleaningGrid, scale: Int): CleaningGrid {
    return CleaningGrid(
        width = grid.width * scale,
        height = grid.height * scale,
        gridData = CleaningGridData(
            vacuumed = scalePoints(grid.gridData.vacuumed, scale),
            notVacuumed = scalePoints(grid.gridData.notVacuumed, scale)
        )
    )
}

/**
 * Resolution is divided by the factor while width and height are multiplied; for example, scale 2
 * halves the resolution and turns width 100 into 200.
 */
private fun scaleMapData(map: RobotMap, scale: Int): RobotMap {
    return RobotMap(
        resolution = map.resolution / scale,
        width = map.width * scale,
        height = map.height * scale,
        gridData = GridData(
            floor = scalePoints(map.gridData.floor, scale),
            wall = scalePoints(map.gridData.wall, scale),
            notReachable = scalePoints(map.gridData.notReachable, scale),
            occupied = scalePoints(map.gridData.occupied, scale),
        )
    )
}

private fun scaleRoomMapData(map: RoomMap, scale: Int): RoomMap {
    return RoomMap(
        width = map.width * scale,
        height = map.height * scale,
        roomData = map.roomData.map { it.copy(area = scalePoints(it.area, scale)) }.toSet()

    )
}

private fun scalePathData(pose: Pose, scale: Int): Pose {
    // Only x and y are multiplied, and the pose's other fields pass through copy unchanged.
    return pose.copy(x = pose.x * scale, y = pose.y * scale)
}
