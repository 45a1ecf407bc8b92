/*
 * Computes the cell count of a rectangle whose two corners are both inclusive.
 */
package grid

import floorplan.Rect as Rect2

object RectArea {

    private const val UNSET_TYPE = Int.MIN_VALUE

    fun area(rect: Rect2): Int {
        return computeArea(rect)
    }

    private fun computeArea(rect: Rect2): Int {
        // For example, (0,0) to (2,1) gives 3 * 2 = 6.
        return (rect.bottomRight.x - rect.topLeft.x + 1) * (rect.bottomRight.y - rect.topLeft.y + 1)

    }
}
