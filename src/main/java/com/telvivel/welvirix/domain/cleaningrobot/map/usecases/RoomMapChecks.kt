/*
 * Decides whether a room map is complete: positive width and height, non-empty cells, and a cell
 * count equal to width times height.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RRoomMap

fun isCompleteRoomMap(map: RRoomMap): Boolean {
    return checkCompleteRoomMap(map)
}

private fun isBlankRoomMap(map: RRoomMap): Boolean {
    return map.width <= 0 &&
            map.height <= 0 &&
            map.cells.isEmpty()
}

private fun checkCompleteRoomMap(map: RRoomMap): Boolean {
    // Example: a 5 by 2 map needs exactly 10 cells.
    return map.width > 0 &&
            map.height > 0 &&
            map.cells.isNotEmpty() &&
            (map.width * map.height == map.cells.size)
}
