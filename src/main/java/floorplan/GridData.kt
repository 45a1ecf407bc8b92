/*
 * Groups rectangles into four sets by kind: floor, wall, not reachable and occupied.
 */
package floorplan

data class GridData(
    val floor: Set<Rect>,
    val wall: Set<Rect>,
    val notReachable: Set<Rect>,
    val occupied: Set<Rect>
)
