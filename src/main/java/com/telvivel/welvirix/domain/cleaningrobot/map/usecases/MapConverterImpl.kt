/*
 * Converts a raw robot map into a floor-plan robot map. The cell values are grouped into
 * rectangles by GridRegionMapper, which skips UNKNOWN cells. The rectangles for four cell types
 * become floor, wall, unreachable and occupied areas, each flipped vertically using the map
 * height. Resolution, width and height are copied through.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RCellType
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RMap
import floorplan.GridData
import floorplan.Rect as Rect2
import floorplan.RobotMap
import grid.GridRegionMapper

internal class MapConverterImpl(
    private val flipRectUC: FlipRectUC
) : MapConverter {


    override fun convert(rMap: RMap): RobotMap {
        // Only UNKNOWN is skipped here, and no merged types are passed.
        val cells: Map<Int, Set<Rect2>> = GridRegionMapper(
            rMap.cells,
            rMap.width,
            rMap.height,
            listOf(RCellType.UNKNOWN.value)
        ).getRegions()

        // Regions under any value other than the four listed types are left out of GridData.
        return RobotMap(
            resolution = rMap.resolution,
            width = rMap.width,
            height = rMap.height,
            gridData = GridData(
                floor = flipRectUC.flipRects(
                    cells.findCells(RCellType.FREE), rMap.height
                ),
                wall = flipRectUC.flipRects(
                    cells.findCells(RCellType.WALL), rMap.height
                ),
                notReachable = flipRectUC.flipRects(
                    cells.findCells(RCellType.NOT_REACHABLE), rMap.height
                ),
                occupied = flipRectUC.flipRects(
                    cells.findCells(RCellType.OCCUPIED), rMap.height
                )
            )
        )
    }
}

/**
 * This file-private helper gives an empty set for a type with no regions.
 */
private fun Map<Int, Set<Rect2>>.findCells(type: RCellType): Set<Rect2> = this.getOrElse(type.value) { setOf() }
