package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.toSize
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.container.ZoomTransformProvider
import com.telvivel.welvirix.domain.cleaningrobot.map.viewmodels.CleaningRobotMapVM
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.calculateTransform
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.createGridPath
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.rememberCleaningPaths
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.rememberMapPaths
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.rememberRoomPaths
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * By default the view model is resolved through Koin, with haId as its parameter.
 */
@Composable
fun RobotMap(
    haId: String,
    modifier: Modifier = Modifier,
    vm: CleaningRobotMapVM = koinViewModel { parametersOf(haId) },
) {
    val state = vm.state

    // Parent view size so that we can initialize the map in a nice way.
    var viewSize by remember { mutableStateOf(Size.Zero) }

    // Main screen container
    Box(
        modifier =
            modifier.fillMaxSize().background(AppTheme.colors.background).onGloballyPositioned { coordinates ->
                coordinates.parentLayoutCoordinates?.let {
                    // Stores the parent's size, not this Box's size. Writing this state triggers a
                    // recomposition, which moves the else branch past its Size.Zero guard.
                    viewSize = it.size.toSize()
                }
            },
    ) {
        // Retrieve the latest view state map data
        val map = state.map

        // The null check must come first. It lets map be smart-cast to non-null in the later
        // branches.
        when {
            map == null -> {
                // No map? No honey.
                Text("No Map Data available!", modifier = Modifier.align(Alignment.Center))
            }

            // Draws nothing until the first layout pass has stored a non-zero viewSize, and skips
            // maps without positive dimensions. This way calculateInitialTransform only ever gets
            // a measured view size and a positive map size.
            viewSize == Size.Zero || map.width <= 0 || map.height <= 0 -> {
                // Until layout pass has finished, we don't know the viewport
                // bounds.
                // No valid map bounds? No honey.
            }

            else -> {
                // Map width and height are grid units converted to floats. The same Size also
                // bounds the allowed translation region.
                val mapSize = Size(map.width.toFloat(), map.height.toFloat())
                // Keyed on both sizes, so a resize or a change in map dimensions recomputes the
                // starting transform. The allowed zoom range is derived from it: a zoom of 0.5
                // gives 0.5..2.5.
                val initialTransform = remember(viewSize, mapSize) {
                    calculateTransform(viewSize, mapSize)
                }

                // 1. Paths derived from the grid data
                val (
                    floorPath,
                    occupiedPath,
                    notReachablePath,
                    wallPath
                ) = rememberMapPaths(map.gridData)

                // 2. Room paths
                val roomPaths = rememberRoomPaths(state.roomMap?.roomData)

                // 3. Grid path, cached per view size
                val gridPath = remember(viewSize) { createGridPath(viewSize) }

                // 4. Cleaning paths
                val uncleanedPath = rememberCleaningPaths(state.cleaningGrid?.gridData)


                // Do we even have map data to display? Let's rock n' roll!

                ZoomTransformProvider(
                    initialTransform = initialTransform,
                    zoomLimit = initialTransform.zoom .. (initialTransform.zoom * 5),
                    offsetPadding = viewSize.width * 0.2f,
                    contentSize = mapSize
                ) { transform ->
                    // The map canvas has to be drawn first (behind the overlay).
                    MapCanvas(
                        transform = transform,
                        mapResolution = map.resolution,
                        gridPath = gridPath,
                        floorPath = floorPath,
                        wallPath = wallPath,
                        occupiedPath = occupiedPath,
                        notReachablePath = notReachablePath,
                        roomPaths = roomPaths,
                        uncleanedPath = uncleanedPath,
                        robotPosition = state.robotPosition,
                        baseStationPosition = state.baseStationPosition
                    )

                    // If room data is available, overlay the room info.
                    state.roomMap?.roomData?.let { roomData ->
                        RoomInfoOverlay(
                            transform = transform,
                            rooms = roomData,
                            roomPaths = roomPaths
                        )
                    }
                }
            }
        }
    }
}
