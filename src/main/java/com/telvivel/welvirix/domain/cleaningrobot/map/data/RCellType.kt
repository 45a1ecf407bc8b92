/*
 * Names integer codes for map cells; lookup returns null for unmatched codes.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.data

enum class RCellType(val value: Int) {
    UNKNOWN(0),
    FREE(6),
    WALL(9),
    NOT_REACHABLE(2),
    OCCUPIED(1);

    companion object {
        fun fromValue(value: Int) = values().firstOrNull { it.value == value }
    }
}
