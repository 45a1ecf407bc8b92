/*
 * Describes one room by id, optional name (null by default), integer floor type and its area as
 * rectangles.
 */
package floorplan

data class Room(
    val id: Int,
    val name: String? = null,
    val floorType: Int,
    val area: Set<Rect>
)
