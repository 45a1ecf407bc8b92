/*
 * Streams the state of an appliance's room map. It builds the map from three observed properties:
 * width, height and the room cell list. Each combined value is turned into Loading, Success or
 * Failure. On Success, the map is converted with RoomMapConverter and no room-name callback is
 * given.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RRoomMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.logging2.loggerOf

internal class GetRoomsUCImpl(private val getPropertyValueUC: ApplianceTypedReader,
                              private val convertRoomMapUC: RoomMapConverter
) : RoomMapObserver {
    override fun observeRoomMap(haId: String): Flow<RoomMapObserver.RoomMapState> {
        // combine emits only once all three flows have emitted, then on every change. A null width
        // or height becomes 0, and null rooms become an empty list.
        val rRoomMapFlow: Flow<RRoomMap?> = combine(
            getPropertyValueUC.observeFlow(haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Width", Int::class),
            getPropertyValueUC.observeFlow(haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Height", Int::class),
            getPropertyValueUC.observeFlow(haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Rooms", List::class)
        ) { width, height, rooms ->
            RRoomMap(
                width = width ?: 0,
                height = height ?: 0,
                cells = (rooms as List<Int>?) ?: emptyList()
            )
        }.onStart<RRoomMap?> { emit(null) }

        // A null or empty map yields Loading. A non-empty map yields Success only if
        // isCompleteRoomMap accepts it, and Failure otherwise.
        return rRoomMapFlow.map { roomMap ->
            if (roomMap == null || roomMap.cells.isEmpty()) {
                loggerOf(this).warn("Received empty rooms data: {}", roomMap)
                RoomMapObserver.RoomMapState.Loading
            } else {
                if (isCompleteRoomMap(roomMap)) {
                    loggerOf(this).info("Received rooms data: {}", roomMap)
                    RoomMapObserver.RoomMapState.Success(convertRoomMapUC.convert(roomMap))
                } else {
                    loggerOf(this).warn("Received invalid or incomplete rooms data: {}", roomMap)
                    RoomMapObserver.RoomMapState.Failure
                }
            }
        }
    }
}
