/*
 * Observes a cleaning robot's first map for one appliance by combining three property streams
 * (width, height and cell list) into an RCleaningGrid. Each result is then classified as Loading,
 * Success or Failure. combine waits until all three streams have emitted once, then emits again
 * whenever any of them changes. A leading null makes Loading the first state. Only grids that
 * isCompleteCleaningGrid accepts go through convertCleaningGridUC into Success.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.logging2.loggerOf
import com.telvivel.welvirix.domain.cleaningrobot.map.data.RCleaningGrid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class GetCleaningGridUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val convertCleaningGridUC: CleaningGridMapper,
) : CleaningGridObserver {
    override fun observeGrid(haId: String): Flow<CleaningGridObserver.GridState> {
        // Null width or height become 0, and a null cell list becomes empty. For example, width
        // null, height 5 and cells [1, 2] give a grid of 0 by 5 with two cells.
        return combine(
            getPropertyValueUC.observeFlow(
                haId,
                "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Width",
                Int::class.javaObjectType.kotlin,
            ),
            getPropertyValueUC.observeFlow(
                haId,
                "ConsumerProducts.CleaningRobot.Status.Maps.Map1.Height",
                Int::class.javaObjectType.kotlin,
            ),
            getPropertyValueUC.observeFlow(
                haId,
                "ConsumerProducts.CleaningRobot.Status.Maps.Map1.CleaningGrid",
                MutableList::class,
            ),
        ) { width, height, cells ->
            RCleaningGrid(width = width ?: 0, height = height ?: 0, cells = (cells as List<Int>?) ?: emptyList())
        }.onStart<RCleaningGrid?> {
            // Start with no grid so the loading state is reported before any data arrives
            emit(null)
        }.map { cleaningGrid ->
            if (cleaningGrid == null || cleaningGrid.cells.isEmpty()) {
                // A null grid or empty cells are treated as still loading, not as a failure.
                loggerOf(this).warn("Received empty cleaning grid data: {}", cleaningGrid)
                CleaningGridObserver.GridState.Loading
            } else if (isCompleteCleaningGrid(cleaningGrid)) {
                loggerOf(this).debug("Received cleaning grid data: {}", cleaningGrid)
                CleaningGridObserver.GridState.Success(
                    grid = convertCleaningGridUC.convert(cleaningGrid),
                )
            } else {
                // Cells that are present but rejected by isCompleteCleaningGrid end as Failure.
                loggerOf(this).warn("Received invalid or incomplete cleaning grid data: {}", cleaningGrid)
                CleaningGridObserver.GridState.Failure
            }
        }
    }
}
