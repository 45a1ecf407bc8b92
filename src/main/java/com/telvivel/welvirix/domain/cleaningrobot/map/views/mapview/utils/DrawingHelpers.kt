package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.VectorPainter
import com.telvivel.welvirix.core.uicomponents.views.container.Transform
import kotlin.math.abs

/**
 * Draws a vector icon on the canvas at the given position, scaled to its real width by the map transform.
 */
internal fun DrawScope.drawIcon(
    transform: Transform,
    mapResolution: Float,
    realWidth: Float,
    icon: VectorPainter,
    position: Offset,
    angle: Float = 0f,
) {
    // The icon's aspect ratio is kept, and its longer side is scaled to realWidth.
    val drawSize = toPixelSize(realWidth, icon.intrinsicSize, mapResolution, transform.zoom)

    drawUnrotatedTransform(transform, position, drawSize, angle) {
        with(icon) {
            draw(drawSize)
        }
    }
}

/**
 * Draws a path with a drop shadow.
 */
internal fun DrawScope.drawPathWithShadow(
    path: Path,
    color: Color,
    blur: Float = 12f,
    dx: Float = 0f,
    dy: Float = 3.7f,
    alpha: Float = 0.15f,
) {
    // the DrawScope's drawPath function doesn't support shadow, so the shadow layer is set on the framework paint.
    val canvas = drawContext.canvas
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = color.toArgb()
    // The alpha applies only to the shadow color. The path itself is drawn with the full color.
    frameworkPaint.setShadowLayer(blur, dx, dy, Color.Black.copy(alpha = alpha).toArgb())
    canvas.drawPath(path, paint)
}

/**
 * Convert real (meter) size of object to size on screen (pixel) with a given pixel per meter resolution.
 */
private fun toPixelSize(realSize: Float, intrinsicSize: Size, resolution: Float, zoom: Float = 1f): Size {
    // Example: realSize 0.5, resolution 0.05, intrinsic 24x12 give a factor of 10/24, so the size
    // is 10x5. With zoom 2 it becomes 20x10.
    return intrinsicSize * (realSize / resolution / intrinsicSize.maxDimension) * zoom
}

/**
 * Draws room paths.
 */
internal fun DrawScope.drawRoomPaths(
    rooms: Map<Int, Path>,
    tiles: List<Brush>,
) {
    // abs keeps negative ids in range: -5 % 3 = -2, which maps to index 2. tiles must not be
    // empty, because % 0 throws.
    rooms.forEach { (roomId, path) ->
        drawPath(path, tiles[abs(roomId % tiles.size)])
    }
}
