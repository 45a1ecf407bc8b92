/*
 * Pairs a map's width and height with the set of rooms on it.
 */
package floorplan

data class RoomMap(
    val width: Int,
    val height: Int,
    val roomData: Set<Room>
)
