/*
 * Classifies a map as blank or complete, checking resolution together with width, height and
 * cells.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RMap

fun isBlankMap(map: RMap): Boolean {
    return checkBlankMap(map)
}

fun isCompleteMap(map: RMap): Boolean {
    return checkCompleteMap(map)
}

private fun checkBlankMap(map: RMap): Boolean {
    // Blank needs an unusable resolution (NaN, infinite or zero), non-positive width and height,
    // and no cells.
    return !(map.resolution.isFinite() && map.resolution != 0F) &&
            map.width <= 0 &&
            map.height <= 0 &&
            map.cells.isEmpty()
}

private fun checkCompleteMap(map: RMap): Boolean {
    // A finite negative resolution makes the map neither blank nor complete.
    return map.resolution.isFinite()
            && (map.resolution) > 0
            && map.width > 0
            && map.height > 0
            && map.cells.isNotEmpty()
            && (map.width * map.height == map.cells.size)
}
