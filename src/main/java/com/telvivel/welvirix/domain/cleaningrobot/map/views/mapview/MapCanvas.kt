package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color.Companion.LightGray
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.toSize
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.container.Transform
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.toOffset
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.drawIcon
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.drawRoomPaths
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.drawPathWithShadow
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.drawTransformed
import app.model.Pose

/**
 * Icon scales passed to drawMapIcon; the base station is drawn slightly larger than the robot.
 */
private const val robotScale = 0.3f
private const val baseStationScale = 0.35f

/**
 * Composable function to draw the map canvas.
 *
 * Consists of the following layers and is drawn from bottom to top:
 * - Grid: draws the grid of the map
 * - Floor: draws the floor of the map
 * - Room overlay: draws the rooms of the map as tiled overlays over the floor
 * - Occupied: draws the occupied area of the map
 * - Not reachable: draws the not reachable area of the map
 * - Uncleaned: draws the uncleaned floor area
 * - Walls: draws the walls
 * - Robot: draws the robot icon
 * - Base station: draws the base station icon
 *
 * @param[modifier] Modifier that is applied to the canvas
 * @param[transform] transform converting map coordinates to canvas coordinates
 * @param[mapResolution] resolution of the map to convert map coordinates into canvas coordinates
 * @param[gridPath] path of the map's grid elements to be drawn
 * @param[floorPath] path of the map's floor area elements to be drawn
 * @param[wallPath] path of the map's wall elements to be drawn
 * @param[occupiedPath] path of the map's occupied area elements to be drawn
 * @param[notReachablePath] path of the map's not reachable area elements to be drawn
 * @param[roomPaths] Map of paths. One entry is assumed to be one room to be drawn
 * @param[uncleanedPath] path of the map's uncleaned floor area, if any
 * @param[robotPosition] pose of the robot to be converted and drawn
 * @param[baseStationPosition] pose of the base station to be converted and drawn
 *
 */
@Composable
@Suppress("LongParameterList")
internal fun MapCanvas(
    modifier: Modifier = Modifier,
    transform: Transform,
    mapResolution: Float,
    gridPath: Path,
    floorPath: Path,
    wallPath: Path,
    occupiedPath: Path,
    notReachablePath: Path,
    roomPaths: Map<Int, Path>,
    uncleanedPath: Path?,
    robotPosition: Pose?,
    baseStationPosition: Pose?,
) {
    // rememberVectorPainter keeps the painter across recompositions instead of rebuilding it on
    // every frame.
    val robotImage = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_map_robot))

    val baseStationImage = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_map_base_station))

    val colors = AppTheme.appColors

    // Five room brushes. Repeated tiling on both axes lets one small bitmap fill a room path of
    // any size.
    val roomImages = listOf(
        ImageBitmap.imageResource(R.drawable.map_room_tile_1)
            .let { ShaderBrush(ImageShader(it, TileMode.Repeated, TileMode.Repeated)) },
        ImageBitmap.imageResource(R.drawable.map_room_tile_2)
            .let { ShaderBrush(ImageShader(it, TileMode.Repeated, TileMode.Repeated)) },
        ImageBitmap.imageResource(R.drawable.map_room_tile_3)
            .let { ShaderBrush(ImageShader(it, TileMode.Repeated, TileMode.Repeated)) },
        ImageBitmap.imageResource(R.drawable.map_room_tile_4)
            .let { ShaderBrush(ImageShader(it, TileMode.Repeated, TileMode.Repeated)) },
        ImageBitmap.imageResource(R.drawable.map_room_tile_5)
            .let { ShaderBrush(ImageShader(it, TileMode.Repeated, TileMode.Repeated)) },
    )

    var size by remember { mutableStateOf(Size.Zero) }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                size = it.toSize()
            }
    ) {
        // Drawn before withBaseTransform, so gridPath is in canvas coordinates, not map
        // coordinates. Stroke() has a default width of 0, which draws a hairline.
        drawPath(
            path = gridPath,
            style = Stroke(),
            color = LightGray
        )

        // Paths in this block are in map coordinates. Order sets stacking: each path paints over
        // the earlier ones, so walls end up above floor, rooms, occupied, not-reachable and
        // uncleaned areas.
        drawTransformed(transform) {
            drawPath(
                path = floorPath, color = colors.surfacePrimary
            )

            //draw room overlays
            drawRoomPaths(roomPaths, roomImages)

            // Uses the same color as the walls.
            drawPath(
                path = occupiedPath, color = colors.backgroundPrimary
            )

            drawPath(
                path = notReachablePath, color = colors.surfaceSecondary
            )

            // No uncleaned layer is drawn when the path is null.
            uncleanedPath?.run {
                drawPath(
                    path = this, color = colors.graphicError
                )
            }

            drawPathWithShadow(
                path = wallPath,
                color = colors.backgroundPrimary
            )
        }

        // Icons are drawn outside the base transform because drawMapIcon gets transform and
        // mapResolution and converts the pose itself. They are drawn last so they sit above the
        // walls.
        robotPosition?.run {
            drawIcon(
                transform,
                mapResolution,
                robotScale,
                robotImage,
                robotPosition.toOffset(),
                robotPosition.angle.toFloat()
            )
        }

        // Drawn after the robot, so it covers the robot where the two overlap.
        baseStationPosition?.run {
            drawIcon(
                transform,
                mapResolution,
                baseStationScale,
                baseStationImage,
                baseStationPosition.toOffset(),
                baseStationPosition.angle.toFloat()
            )
        }
    }
}
