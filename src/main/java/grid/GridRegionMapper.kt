package grid

import floorplan.Point as Point2
import floorplan.Rect as Rect2

class GridRegionMapper(
    grid: List<Int>,
    private val width: Int,
    private val height: Int,
    private val ignoredTypes: List<Int> = emptyList(),
    private val mergedTypes: Map<Int, Int> = mapOf()
) {

    /**
     * Set on the first getRegions call. Later calls return it without rescanning, because that
     * scan overwrote the grid cells.
     */
    private var regionCache: Map<Int, Set<Rect2>>? = null
    private val regions: MutableMap<Int, MutableSet<Rect2>> = mutableMapOf()
    /**
     * A copy of the input, so markVisited can overwrite cells without touching the caller's list.
     */
    private val grid: MutableList<Int> = grid.toMutableList()


    private fun addRectangle(rect: Rect2, type: Int) {
        // increase the bottom-right point by 1 making the range exclusive
        val rectEx = Rect2(rect.topLeft.x, rect.topLeft.y, rect.bottomRight.x + 1, rect.bottomRight.y + 1)
        // Rectangles are grouped by mapped type. The Set drops an equal rectangle if it is added
        // again.
        val rects = regions[type]?.also { it.add(rectEx) } ?: mutableSetOf(rectEx)
        regions[type] = rects
    }

    private fun <T> List<T>.getCell(x: Int, y: Int): T {
        // Row-major index. x must be in 0 until width, or the index lands in another row.
        return this[y * width + x]
    }

    private fun findRegion(x: Int, y: Int): Rect2 {

        val regionType = mapType(grid.getCell(x, y))

        // Only row y and column x are scanned. The bounds may still enclose other types, which
        // findLargestRect trims.
        val endX: Int = (x until width).firstOrNull {
            mapType(grid.getCell(it, y)) != regionType
        } ?: width // if there is no blocking value, we reached the border of grid

        val endY: Int = (y until height).firstOrNull {
            mapType(grid.getCell(x, it)) != regionType
        } ?: height // if there is no blocking value, we reached the border of grid

        // endX and endY are exclusive here, so subtract one for the inclusive search.
        return findLargestRect(x, y, endX - 1, endY - 1)
    }

    /**
     * Bounds are inclusive. The blocker is never the start cell, so one branch keeps an area of at
     * least 1. An empty range such as (x, y, x-1, endY) has area 0. On a tie, the reduced-width
     * rectangle is kept.
     */
    private fun findLargestRect(x: Int, y: Int, endX: Int, endY: Int): Rect2 {
        val blocker: Point2? = findBlocker(x, y, endX, endY)
        // if no blocker found in the rectangle, we are done with max size
        return if (blocker != null) {
            // try to find the largest possible sub-rectangle
            // go on with the one having the larger area
            // with new end points (blocker.x-1, endY) and (endX, blocker.y-1)
            val areaWithReducedWidth = findLargestRect(x, y, blocker.x - 1, endY)
            val areaWithReducedHeight = findLargestRect(x, y, endX, blocker.y - 1)

            if (RectArea.area(areaWithReducedHeight) > RectArea.area(areaWithReducedWidth))
                areaWithReducedHeight
            else
                areaWithReducedWidth
        } else
            Rect2(x, y, endX, endY)
    }

    private fun findBlocker(x: Int, y: Int, endX: Int, endY: Int): Point2? {

        val gridType = mapType(grid.getCell(x, y))

        for (vertical in y..endY)
            for (horizontal in x..endX)
                if (gridType != mapType(grid.getCell(horizontal, vertical)))
                    return Point2(horizontal, vertical)

        return null

    }


    /**
     * Int.MIN_VALUE marks cells already covered by markVisited.
     */
    private fun isIgnored(type: Int): Boolean {
        return type == Int.MIN_VALUE || ignoredTypes.contains(type)
    }

    private fun markVisited(rect: Rect2) {
        for (px in rect.topLeft.x..rect.bottomRight.x) {
            for (py in rect.topLeft.y..rect.bottomRight.y) {
                grid.setCell(px, py, Int.MIN_VALUE)
            }
        }
    }

    private fun <T> MutableList<T>.setCell(x: Int, y: Int, value: T): T {
        return set(y * width + x, value)
    }

    /**
     * Unmapped types stay as they are. With mergedTypes {3 to 1}, types 3 and 1 form one region,
     * stored under 1.
     */
    private fun mapType(type: Int): Int {
        return mergedTypes[type] ?: type
    }

    fun getRegions(): Map<Int, Set<Rect2>> {
        regionCache?.also { return it }
        for (y in 0 until height)
            for (x in 0 until width) {
                // Cells covered by an earlier rectangle now hold MIN_VALUE and are skipped, so
                // stored rectangles never overlap.
                if (!isIgnored(grid.getCell(x, y))) {
                    val region = findRegion(x, y)
                    // The type is read before markVisited overwrites the cell.
                    addRectangle(region, mapType(grid.getCell(x, y)))
                    markVisited(region)
                }
            }
        regionCache = regions
        return regions
    }
}
