/*
 * Each test feeds GetMapUCImpl a reader that answers from a fixed map of the four map properties
 * and a converter that records every RMap it receives. It then collects every map state the use
 * case emits for one appliance. In all three cases the first state is Loading. The last is Success
 * with the converted map, Failure, or Loading again, depending on the property values. JUnit
 * creates a new test instance for each test, so the recorded list starts empty every time.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RMap
import floorplan.GridData
import floorplan.RobotMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.reflect.KClass

/**
 * The cleaning robot map screen shows what GetMapUCImpl makes of the robot's four map properties:
 * Loading until the map data is there, Failure when width times height does not match the grid,
 * and the converted map once it is complete.
 */
class GetMapUCImplTest {

    private class Appliance(private val values: Map<String, Any?>) : ApplianceTypedReader {
        override fun <T : Any> observe(homeApplianceId: String, key: String, classType: KClass<T>): rx.Observable<T?> =
            rx.Observable.just(get(homeApplianceId, key, classType))

        override fun <T : Any> observeFlow(homeApplianceId: String, key: String, classType: KClass<T>): Flow<T?> =
            flowOf(get(homeApplianceId, key, classType))

        /**
         * Looks a key up by its text after the last dot, so a namespaced key such as A.B.Width
         * finds the Width entry. An absent key gives null, which all three read channels pass on
         * as their single value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> get(homeApplianceId: String, key: String, classType: KClass<T>): T? =
            values[key.substringAfterLast('.')] as T?
    }

    private val converted = mutableListOf<RMap>()
    private val converter = object : MapConverter {
        override fun convert(rMap: RMap): RobotMap {
            converted += rMap
            // The grid data is always empty, so a Success map compares equal on resolution, width
            // and height only; the recorded RMap list shows what went in.
            return RobotMap(rMap.resolution, rMap.width, rMap.height, GridData(emptySet(), emptySet(), emptySet(), emptySet()))
        }
    }

    private fun states(values: Map<String, Any?>) =
        runBlocking { GetMapUCImpl(Appliance(values), converter).observeMap("HA1").toList() }

    @Test
    fun completeMapIsConvertedAfterLoading() {
        val states = states(mapOf("Resolution" to 0.05, "Width" to 2, "Height" to 2, "OccupancyGrid" to listOf(0, 1, 1, 0)))

        assertEquals(ZenmeVioObserver.MapState.Loading, states.first())
        val success = states.last() as ZenmeVioObserver.MapState.Success
        assertEquals(RobotMap(0.05f, 2, 2, GridData(emptySet(), emptySet(), emptySet(), emptySet())), success.map)
        assertEquals(listOf(RMap(0.05f, 2, 2, listOf(0, 1, 1, 0))), converted)
    }

    @Test
    fun gridThatDoesNotFitTheSizeFails() {
        // Width 3 times height 2 is 6 cells against a 4-entry grid, so the use case ends in
        // Failure and never calls the converter.
        val states = states(mapOf("Resolution" to 0.05, "Width" to 3, "Height" to 2, "OccupancyGrid" to listOf(0, 1, 1, 0)))

        assertEquals(listOf(ZenmeVioObserver.MapState.Loading, ZenmeVioObserver.MapState.Failure), states)
        assertTrue(converted.isEmpty())
    }

    @Test
    fun missingMapStaysLoading() {
        val states = states(emptyMap())

        assertEquals(listOf(ZenmeVioObserver.MapState.Loading, ZenmeVioObserver.MapState.Loading), states)
    }
}
