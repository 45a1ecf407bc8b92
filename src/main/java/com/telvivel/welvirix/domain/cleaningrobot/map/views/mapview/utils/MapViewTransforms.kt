package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import com.telvivel.welvirix.core.uicomponents.views.container.Transform
import kotlin.math.min

private const val MAX_SCALE = 0.85f

// Fits the map centered into the screen, using at most 85% of the screen in each direction.
fun calculateTransform(screenSize: Size, mapSize: Size): Transform =
    if (screenSize != Size.Unspecified && mapSize != Size.Unspecified) {

        val widthRatio = screenSize.width / mapSize.width.toFloat()
        val heightRatio = screenSize.height / mapSize.height.toFloat()

        // Taking the smaller ratio makes the whole map fit. Example: screen 1000x2000, map 500x500
        // gives ratios 2 and 4, so scale is 0.85 * 2 = 1.7, the scaled map is 850x850, and the
        // offset is (75, 575), stored as about (44.1, 338.2).
        val scale = min(MAX_SCALE * widthRatio, MAX_SCALE * heightRatio)

        val scaledMapSize = mapSize * scale

        val offset = Offset(
            x = (screenSize.width - scaledMapSize.width) / 2f,
            y = (screenSize.height - scaledMapSize.height) / 2f
        )
        // The offset is applied after scaling, so it is stored in unscaled units.
        Transform(offset = offset / scale, zoom = scale)

    } else {
        Transform()
    }

fun DrawTransform.rotateCanvas(transform: Transform) {
    this.rotate(transform.angle, Offset.Zero)
}

fun DrawTransform.scaleCanvas(transform: Transform) {
    this.scale(transform.zoom, transform.zoom, Offset.Zero)
}

fun DrawTransform.translateCanvasBy(transform: Transform) {
    this.translate(transform.offset.x, transform.offset.y)
}

fun DrawTransform.translateCanvasTo(offset: Offset) {
    this.translate(offset.x, offset.y)
}

fun DrawScope.drawTransformed(
    transform: Transform,
    drawBlock: DrawScope.() -> Unit
) {
    drawContext.apply {
        val sizeBeforeDraw = this.size

        canvas.save()
        val drawTransform = this.transform
        // The order matters. The translation happens inside the scaled space, which is why the
        // stored offset is divided by zoom. The rotation then turns around the translated map
        // origin.
        drawTransform.scaleCanvas(transform)
        drawTransform.translateCanvasBy(transform)
        drawTransform.rotateCanvas(transform)
        this@drawTransformed.drawBlock()
        canvas.restore()

        // The size is put back explicitly because canvas.restore() only restores the canvas matrix
        // and clip.
        this.size = sizeBeforeDraw
    }
}

// Draws an element of the given size centered on a map position, following the map's
// offset and rotation but not its zoom, and rotated by the element's own angle.
fun DrawScope.drawUnrotatedTransform(
    transform: Transform,
    position: Offset,
    size: Size,
    angle: Float,
    drawBlock: DrawScope.() -> Unit
) {
    val sizeOffset = size.toOffset() / 2f
    val unrotatedPosition = (position * transform.zoom) - sizeOffset

    drawContext.apply {
        val sizeBeforeDraw = this.size

        canvas.save()
        val drawTransform = this.transform
        // No scale is applied here, so the stored unscaled offset is multiplied back into screen
        // pixels.
        drawTransform.translateCanvasTo(transform.offset * transform.zoom)
        drawTransform.rotateCanvas(transform)
        // Only the position follows the zoom. Subtracting half the size centres the element on
        // that point.
        drawTransform.translateCanvasTo(unrotatedPosition)
        // The pivot is the element's centre in its local coordinates.
        drawTransform.rotate(angle, sizeOffset)
        this@drawUnrotatedTransform.drawBlock()
        canvas.restore()

        this.size = sizeBeforeDraw
    }
}
