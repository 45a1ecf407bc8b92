/*
 * Converts a raw cleaning grid into a floor-plan cleaning grid made of two sets of rectangles, one
 * for cleaned cells and one for cells still to be cleaned. The raw cell values go through
 * GridRegionMapper, which returns rectangles keyed by cell value. The two needed keys are then
 * read out, and each rectangle set is flipped vertically with FlipRectUC using the grid height.
 * The width and height are copied through unchanged.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RCleaningCellType
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RCleaningGrid
import floorplan.CleaningGrid
import floorplan.CleaningGridData
import floorplan.Rect as Rect2
import grid.GridRegionMapper

class CleaningGridMapperImpl(private val flipRectUC: FlipRectUC) : CleaningGridMapper {

    override fun convert(rCleaningGrid: RCleaningGrid): CleaningGrid {
        // Folds the mopping and "not possible" variants into the two vacuum values, passed as
        // mergedTypes, so they can land under the only two keys read below.
        val cellTypeMap = mapOf(
            RCleaningCellType.PLANNED_TO_BE_MOPPED.value to RCleaningCellType.PLANNED_TO_BE_VACUUMED.value,
            RCleaningCellType.PLANNED_TO_BE_VACUUMED_AND_MOPPED.value to RCleaningCellType.PLANNED_TO_BE_VACUUMED.value,
            RCleaningCellType.PLANNED_TO_BE_MOPPED_BUT_NOT_POSSIBLE.value to RCleaningCellType.PLANNED_TO_BE_VACUUMED.value,
            RCleaningCellType.PLANNED_TO_BE_VACUUMED_BUT_NOT_POSSIBLE.value to RCleaningCellType.PLANNED_TO_BE_VACUUMED.value,
            RCleaningCellType.PLANNED_TO_BE_VACUUMED_AND_MOPPED_BUT_NOT_POSSIBLE.value to RCleaningCellType.PLANNED_TO_BE_VACUUMED.value,
            RCleaningCellType.MOPPED.value to RCleaningCellType.VACUUMED.value,
            RCleaningCellType.VACUUMED_AND_MOPPED.value to RCleaningCellType.VACUUMED.value
        )

        // Cells of these two values are passed as the values to skip.
        val cellsToSkip = listOf(
            RCleaningCellType.UNKNOWN.value,
            RCleaningCellType.NOT_PLANNED_TO_BE_CLEANED.value
        )

        val cells: Map<Int, Set<Rect2>> = GridRegionMapper(
            rCleaningGrid.cells,
            rCleaningGrid.width,
            rCleaningGrid.height,
            cellsToSkip,
            mergedTypes = cellTypeMap
        ).getRegions()

        // Only the VACUUMED and PLANNED_TO_BE_VACUUMED keys are read, so regions under any other
        // key are dropped; a key with no regions gives an empty set.
        val cleaningGridData = CleaningGridData(
            vacuumed = flipRectUC.flipRects(
                cells.findCells(RCleaningCellType.VACUUMED), rCleaningGrid.height
            ),
            notVacuumed = flipRectUC.flipRects(
                cells.findCells(RCleaningCellType.PLANNED_TO_BE_VACUUMED), rCleaningGrid.height
            )
        )

        return CleaningGrid(
            rCleaningGrid.width,
            rCleaningGrid.height,
            cleaningGridData
        )
    }
}

/**
 * Returns an empty set when the map has no entry for the type's value.
 */
private fun Map<Int, Set<Rect2>>.findCells(type: RCleaningCellType): Set<Rect2> = this.getOrElse(type.value) { setOf() }
