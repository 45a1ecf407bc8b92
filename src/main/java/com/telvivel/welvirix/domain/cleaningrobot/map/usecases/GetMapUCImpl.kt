/*
 * Builds a stream of map states for one appliance by combining four separately observed map
 * properties (resolution, width, height, occupancy grid) into an RMap, with missing values
 * defaulting to zero or an empty list. A leading null makes subscribers see Loading at once. Each
 * map is then classified as Loading, Failure or Success, and only the last is passed to the
 * converter.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.logging2.loggerOf
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class GetMapUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val convertRobotMapUC: MapConverter
) : ZenmeVioObserver {

    override fun observeMap(haId: String): Flow<ZenmeVioObserver.MapState> {
        // Casting the raw List to List<Int>? does not check element types, so a non-Int element
        // would only fail later, when read.
        @Suppress("UNCHECKED_CAST")
        return combine(
            getPropertyValueUC.observeFlow(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Resolution", Double::class.javaObjectType.kotlin
            ),
            getPropertyValueUC.observeFlow(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Width", Int::class.javaObjectType.kotlin
            ),
            getPropertyValueUC.observeFlow(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Height", Int::class.javaObjectType.kotlin
            ),
            getPropertyValueUC.observeFlow(
                haId, "ConsumerProducts.CleaningRobot.Status.Maps.Map1.OccupancyGrid", List::class
            ),
        ) { resolution, width, height, occupancyGrid ->
            RMap(resolution?.toFloat() ?: 0.0f, width ?: 0, height ?: 0, occupancyGrid as List<Int>? ?: emptyList())
        }.onStart<RMap?> { emit(null) }
            .map {
                // The null comes from onStart, because combine emits nothing until all four
                // sources have produced a value.
                return@map when {
                    it == null || isBlankMap(it) -> {
                        loggerOf(this).warn("Received empty map data: {}", it)
                        ZenmeVioObserver.MapState.Loading
                    }

                    // A map that isn't blank but fails the completeness check is reported as
                    // Failure.
                    !isCompleteMap(it) -> {
                        loggerOf(this).warn("Received invalid or incomplete map data: {}", it)
                        ZenmeVioObserver.MapState.Failure
                    }

                    else -> {
                        loggerOf(this).debug("Received map data: {}", it)
                        // Conversion runs only for maps that pass both checks.
                        val convertedMap = convertRobotMapUC.convert(it)
                        ZenmeVioObserver.MapState.Success(convertedMap)
                    }
                }
            }
    }
}
