/*
 * Decides whether a cleaning grid is complete: width and height must be positive and the cell
 * count must equal their product.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RCleaningGrid

fun isCompleteCleaningGrid(grid: RCleaningGrid): Boolean {
    return checkCompleteCleaningGrid(grid)
}

private fun isBlankCleaningGrid(grid: RCleaningGrid): Boolean {
    return grid.width <= 0 &&
            grid.height <= 0 &&
            grid.cells.isEmpty()
}

private fun checkCompleteCleaningGrid(grid: RCleaningGrid): Boolean {
    // Example: width 3 and height 4 need exactly 12 cells, so 11 or 13 cells fail.
    return grid.width > 0 &&
            grid.height > 0 &&
            grid.cells.isNotEmpty() &&
            grid.width * grid.height == grid.cells.size

}
