/*
 * Converts a raw room map, whose cells hold room ids, into a floor-plan room map. Each room's
 * rectangles are flipped vertically by the map height.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RRoomMap
import floorplan.Rect as Rect2
import floorplan.Room
import floorplan.RoomMap
import grid.GridRegionMapper

/**
 * Cells holding this id are passed to GridRegionMapper as values to skip.
 */
private const val unassignedRoomId = -1

internal class RoomMapConverterImpl(
    private val flipRectUC: FlipRectUC
) : RoomMapConverter {

    override fun convert(rRoomMap: RRoomMap, name: ((Int) -> String?)?): RoomMap {
        val cells: Map<Int, Set<Rect2>> = GridRegionMapper(
            rRoomMap.cells,
            rRoomMap.width,
            rRoomMap.height,
            listOf(unassignedRoomId)
        ).getRegions()

        return RoomMap(
            width = rRoomMap.width,
            height = rRoomMap.height,
            roomData = cells.map { cell ->
                Room(
                    id = cell.key,
                    name = name?.invoke(cell.key),
                    floorType = cell.key,
                    area = flipRectUC.flipRects(cell.value, rRoomMap.height)
                )
            }.toSet()
        )
    }
}
