/*
 * Rectangle described by its top-left and bottom-right corner points.
 */
package floorplan

data class Rect(
    val topLeft: Point,
    val bottomRight: Point
) {
    /**
     * Takes edges as left, top, right, bottom, so left and top form the top-left point.
     */
    constructor(left: Int, top: Int, right: Int, bottom: Int) : this(
        Point(left, top),
        Point(right, bottom)
    )
}
