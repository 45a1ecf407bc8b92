/*
 * Contract for room-map conversion; the name callback defaults to null.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import com.telvivel.welvirix.domain.cleaningrobot.map.data.RRoomMap
import floorplan.RoomMap

interface RoomMapConverter {
    fun convert(rRoomMap: RRoomMap, name: ((Int) -> String?)? = null): RoomMap
}
