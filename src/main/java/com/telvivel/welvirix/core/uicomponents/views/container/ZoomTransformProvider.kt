/*
 * A composable keeps a zoom, offset and rotation for its content, updates them from pinch, pan and
 * rotate gestures, and hands them to the content lambda as a Transform. During a gesture the
 * values change freely. When the touch ends, and again whenever the limits change, limitTransform
 * clamps zoom to the allowed range and offset to ranges from computeOffsetRanges, so part of the
 * rotated content stays within the padded view. The angle is never clamped.
 */
package com.telvivel.welvirix.core.uicomponents.views.container

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.toSize

import com.telvivel.welvirix.core.uicomponents.extensions.onTouchEnd

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * contentSize is required, while zoomLimit defaults to unbounded and offsetPadding to zero;
 * initialTransform only seeds the remembered state on first composition.
 */
@Composable
fun ZoomTransformProvider(
    modifier: Modifier = Modifier,
    initialTransform: Transform = Transform(),
    zoomLimit: ClosedFloatingPointRange<Float> = Float.NEGATIVE_INFINITY..Float.POSITIVE_INFINITY,
    offsetPadding: Float = 0f,
    contentSize: Size,
    content: @Composable BoxScope.(transform: Transform) -> Unit,
) {
    var zoom by remember { mutableStateOf(initialTransform.zoom) }
    var offset by remember { mutableStateOf(initialTransform.offset) }
    var angle by remember { mutableStateOf(initialTransform.angle) }
    // Set true on every gesture event and false when the touch ends.
    var dragging by remember { mutableStateOf(false) }
    // Stays Unspecified until the first layout pass, and until then limitTransform leaves zoom and
    // offset unchanged.
    var viewSize by remember { mutableStateOf(Size.Unspecified) }

    // A change to any key builds a new LimitInfo, which restarts the LaunchedEffect below and the
    // touch-end handler keyed on it.
    val limitInfo = remember(zoomLimit, offsetPadding, viewSize, contentSize) {
        LimitInfo(
            zoomLimit = zoomLimit,
            offsetPadding = offsetPadding,
            viewSize = viewSize,
            contentSize = contentSize,
        )
    }

    // Re-apply the limits whenever they change
    LaunchedEffect(limitInfo) {
        // Using offset / zoom as the pivot makes a zoom clamp scale the offset proportionally:
        // offset (40, 0) at zoom 4 with a limit of 2 becomes (20, 0) before range clamping.
        val newTransform =
            limitTransform(
                zoom = zoom,
                offset = offset,
                angle = angle,
                centroid = offset / zoom,
                limitInfo = limitInfo,
            )
        offset = newTransform.first
        zoom = newTransform.second
    }

    // viewSize is taken from the parent's layout size, not this Box's own size.
    Box(
        modifier =
            modifier
                .onGloballyPositioned { coordinates ->
                    coordinates.parentLayoutCoordinates?.size?.toSize()?.let { size ->
                        viewSize = size
                    }
                }.pointerInput(Unit) {
                    // Zoom is not clamped here, so a pinch can go past zoomLimit until the touch
                    // ends.
                    detectTransformGestures { centroid, pan, gestureZoom, gestureRotate ->
                        dragging = true
                        // Gesture zoom is a factor, so zoom 2 pinched by 1.5 becomes 3.
                        val newZoom = zoom * gestureZoom
                        offset =
                            offset.applyZoomRotation(
                                oldZoom = zoom,
                                newZoom = newZoom,
                                pivot = centroid,
                                angle = gestureRotate,
                                pan = pan,
                            )
                        zoom = newZoom
                        // Rotation deltas in degrees accumulate without bound.
                        angle += gestureRotate
                    }
                }.pointerInput(initialTransform, limitInfo) {
                    onTouchEnd { centroid ->
                        dragging = false

                        val newTransform =
                            limitTransform(
                                zoom = zoom,
                                offset = offset,
                                angle = angle,
                                centroid = centroid,
                                limitInfo = limitInfo,
                            )
                        offset = newTransform.first
                        zoom = newTransform.second
                    }
                },
        contentAlignment = Alignment.Center,
    ) {
        val combinedTransform =
            if (dragging) {
                Transform(
                    offset = offset,
                    zoom = zoom,
                    angle = angle,
                )
            } else {
                Transform(
                    offset = offset,
                    zoom = zoom,
                    angle = angle,
                )
            }

        // Reading zoom, offset and angle here recomposes the content whenever any of them changes.
        content(combinedTransform)
    }
}

// Allowed offset ranges on both axes so that the rotated content stays within the padded view
private fun computeOffsetRanges(
    viewSize: Size,
    padding: Float,
    contentSize: Size,
    angle: Float,
): Pair<ClosedFloatingPointRange<Float>, ClosedFloatingPointRange<Float>> {
    // The rect starts at the origin, so corners rotate about the content's top-left corner.
    val rect = Rect(Offset.Zero, contentSize)

    val rotatedCornerTopLeft = rect.topLeft.rotateOffset(angle)
    val rotatedCornerTopRight = rect.topRight.rotateOffset(angle)
    val rotatedCornerBottomLeft = rect.bottomLeft.rotateOffset(angle)
    val rotatedCornerBottomRight = rect.bottomRight.rotateOffset(angle)

    val rotatedMinX =
        minOf(
            rotatedCornerTopLeft.x,
            rotatedCornerTopRight.x,
            rotatedCornerBottomLeft.x,
            rotatedCornerBottomRight.x,
        )
    val rotatedMaxX =
        maxOf(
            rotatedCornerTopLeft.x,
            rotatedCornerTopRight.x,
            rotatedCornerBottomLeft.x,
            rotatedCornerBottomRight.x,
        )
    val rotatedMinY =
        minOf(
            rotatedCornerTopLeft.y,
            rotatedCornerTopRight.y,
            rotatedCornerBottomLeft.y,
            rotatedCornerBottomRight.y,
        )
    val rotatedMaxY =
        maxOf(
            rotatedCornerTopLeft.y,
            rotatedCornerTopRight.y,
            rotatedCornerBottomLeft.y,
            rotatedCornerBottomRight.y,
        )

    // maxX is the offset that puts the leftmost rotated point padding away from the right edge.
    val maxX = viewSize.width - rotatedMinX - padding
    val maxY = viewSize.height - rotatedMinY - padding

    // With view 100, content 50, angle 0 and padding 10, x ranges over -40..90, so at least 10 of
    // the content stays inside the view. When the padding leaves no room, the bounds are swapped
    // so the range is never empty.
    val minX = padding - rotatedMaxX
    val minY = padding - rotatedMaxY
    val offsetRangeX = minOf(minX, maxX)..maxOf(minX, maxX)
    val offsetRangeY = minOf(minY, maxY)..maxOf(minY, maxY)
    return offsetRangeX to offsetRangeY
}

/**
 * Both ranges come from computeOffsetRanges, whose ordered bounds keep coerceIn from seeing an
 * empty range.
 */
private fun Offset.limit(
    xRange: ClosedRange<Float>,
    yRange: ClosedRange<Float>,
): Offset = Offset(x.coerceIn(xRange), y.coerceIn(yRange))

// Clamps zoom and offset to the limits; unchanged while the sizes are not yet known
private fun limitTransform(
    zoom: Float,
    offset: Offset,
    angle: Float,
    centroid: Offset,
    limitInfo: LimitInfo,
): Pair<Offset, Float> {
    // Either size being Unspecified skips all clamping.
    if (!limitInfo.viewSize.isSpecified || !limitInfo.contentSize.isSpecified) {
        return offset to zoom
    }
    // coerceIn throws if zoomLimit is empty, such as 2f..1f.
    val newZoom = zoom.coerceIn(limitInfo.zoomLimit)

    val newOffset =
        offset.applyZoomRotation(
            oldZoom = zoom,
            newZoom = newZoom,
            pivot = centroid,
        )

    // View size is scaled up and padding scaled down by the zoom, while contentSize stays
    // unscaled: with view 100, zoom 2, padding 10 and content 50 at angle 0, x ranges over
    // -45..195.
    val offsetRanges =
        computeOffsetRanges(
            viewSize = limitInfo.viewSize * newZoom,
            padding = limitInfo.offsetPadding / newZoom,
            contentSize = limitInfo.contentSize,
            angle = angle,
        )
    val limitedOffset =
        newOffset.limit(
            offsetRanges.first,
            offsetRanges.second,
        )
    // First is the offset, second the zoom, matching how callers unpack it.
    return limitedOffset to newZoom
}

// Rotates around the origin by the angle in degrees
private fun Offset.rotateOffset(angle: Float): Offset {
    // The math runs in Double and is cast back, so 90 degrees maps (1, 0) to about (0, 1), with a
    // tiny x rather than exactly zero.
    val r = angle * PI / 180
    return Offset(
        (x * cos(r) - y * sin(r)).toFloat(),
        (x * sin(r) + y * cos(r)).toFloat(),
    )
}

/**
 * Moves the pivot, scaled by the old zoom, to the origin, rotates by angle degrees, shifts to the
 * pivot scaled by the new zoom and adds the pan scaled by the old zoom. Offset (0, 0) with pivot
 * (10, 0), zoom 1 to 2 and no angle or pan gives (10, 0).
 */
private fun Offset.applyZoomRotation(
    oldZoom: Float,
    newZoom: Float,
    pivot: Offset,
    angle: Float = 0f,
    pan: Offset = Offset.Zero,
): Offset = (this - pivot * oldZoom).rotateOffset(angle) + pivot * newZoom + pan * oldZoom
