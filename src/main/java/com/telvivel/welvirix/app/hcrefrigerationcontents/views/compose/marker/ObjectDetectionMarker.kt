/*
 * Places a detection marker over a zoomable image. The composable measures the marker it draws and
 * passes that size, the detection center, the transform and the screen size to a modifier that
 * scales and moves it through a graphics layer. Each axis offset is the center minus half the
 * collapsed diameter, minus a border shift that keeps the marker on screen, minus a lift when
 * expanded. The collapsed flag sets the z-order, the lift and which border rule applies.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.marker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.marker.bindings.MarkerBinding
import app.imageui.FeedbackMarkerInfo
import app.imageui.ObjectMarkerModel
import app.imageui.Transform

@Composable
internal fun ObjectDetectionMarker(
    model: ObjectMarkerModel,
    centerPosition: Offset,
    transform: Transform,
    screenSize: Size,
    onMarkerExpanded: (String?) -> Unit,
    shouldCollapse: Boolean,
    onFeedbackChange: (FeedbackMarkerInfo) -> Unit,
    collapsedMarkerDiameter: Float = with(LocalDensity.current) {
        dimensionResource(id = R.dimen.od_marker_size).toPx()
    }
) {
    // This starts at Size.Zero and is filled by onGloballyPositioned. The first pass places the
    // marker as if its expanded size were zero, and a recomposition then uses the measured size.
    var expandedMarkerSize by remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current
    // Expanded markers get a 6dp lift in pixels, which only the Y offset uses.
    val offsetExpanded = if (shouldCollapse) 0f else with(density) { 6.dp.toPx() }
    // Expanded markers are drawn above collapsed ones.
    val initialZIndex = if (shouldCollapse) 0f else 1f

    MarkerBinding(
        modifier = Modifier
            .zIndex(initialZIndex)
            .onGloballyPositioned { coordinates ->
                expandedMarkerSize = coordinates.size.toSize()
            }
            .initialMarkerPosition(
                shouldCollapse = shouldCollapse,
                expandedMarkerSize = expandedMarkerSize,
                transform = transform,
                centerPosition = centerPosition,
                screenSize = screenSize,
                collapsedMarkerDiameter = collapsedMarkerDiameter,
                expandOffset = offsetExpanded,
            ),
        model = model,
        onMarkerExpanded = onMarkerExpanded,
        shouldCollapse = shouldCollapse,
        onFeedbackChange = onFeedbackChange
    )
}

private fun Modifier.initialMarkerPosition(
    shouldCollapse: Boolean,
    expandedMarkerSize: Size,
    transform: Transform,
    centerPosition: Offset,
    screenSize: Size,
    collapsedMarkerDiameter: Float,
    expandOffset: Float
): Modifier {
    return zIndex(if (shouldCollapse) 0f else 1f)
        .graphicsLayer(
            scaleX = 1f / transform.scale,
            scaleY = 1f / transform.scale,
            translationX = computeVerticalOffset(
                center = centerPosition.x,
                screenBorder = screenSize.width,
                collapsedMarkerDiameter = collapsedMarkerDiameter,
                expandedMarkerSize = expandedMarkerSize.width,
                shouldCollapse = shouldCollapse,
                scale = transform.scale
            ),
            translationY = computeVerticalOffset(
                centerPosition.y,
                expandOffset,
                screenSize.height,
                collapsedMarkerDiameter,
                expandedMarkerSize.height,
                shouldCollapse,
                transform.scale
            ),
            transformOrigin = TransformOrigin(0f, 0f),
        )
}

/**
 * Every term is divided by scale. Example: center 10, diameter 24, scale 2 gives 10 − 24/2/2 = 4,
 * then a border shift of −14/2 = −7, so the result is 11 before any lift.
 */
private fun computeVerticalOffset(
    center: Float,
    expandOffset: Float = 0f,
    screenBorder: Float,
    collapsedMarkerDiameter: Float,
    expandedMarkerSize: Float,
    shouldCollapse: Boolean,
    scale: Float
): Float {
    return (center - collapsedMarkerDiameter / 2 / scale)
        .minus(
            computeBorderAdjustment(
                center = center,
                imageBorder = screenBorder,
                expandedMarkerSize = expandedMarkerSize,
                collapsedMarkerDiameter = collapsedMarkerDiameter,
                shouldCollapse = shouldCollapse,
                scale = scale
            ) / scale
        )
        .minus(expandOffset / scale)
}

// Shift needed to keep the marker within the image borders.
private fun computeBorderAdjustment(
    center: Float,
    imageBorder: Float,
    expandedMarkerSize: Float,
    collapsedMarkerDiameter: Float,
    shouldCollapse: Boolean,
    scale: Float
): Float {
    // The diameter is multiplied by scale only when the collapsed circle touches an edge. For
    // example, center 10 and diameter 24 give r = −2, so at scale 2 the diameter becomes 48.
    val scaledDiameter =
        getScaledDiameter(center, imageBorder, collapsedMarkerDiameter, scale)
    val leftCoordinate = center - scaledDiameter / 2
    return when {
        // A negative left edge is returned as it is; subtracting it moves the marker right.
        leftCoordinate < 0f -> leftCoordinate
        // Example: border 100, center 80, diameter 20, scale 1, expanded width 50 gives left 70
        // and a shift of 20. The offset 80 − 10 − 20 = 50 then ends the marker at 100.
        !shouldCollapse && (leftCoordinate + expandedMarkerSize) > imageBorder ->
            leftCoordinate + expandedMarkerSize + scaledDiameter - collapsedMarkerDiameter - imageBorder
        // A collapsed marker only has to keep its scaled circle inside the border.
        shouldCollapse && leftCoordinate + scaledDiameter > imageBorder ->
            leftCoordinate + scaledDiameter - imageBorder
        else -> 0f
    }
}

private fun getScaledDiameter(
    center: Float,
    rightBorder: Float,
    collapsedMarkerDiameter: Float,
    scale: Float
): Float {
    val isAtBorder =
        isAtBorder(center, rightBorder = rightBorder, collapsedMarkerDiameter = collapsedMarkerDiameter)
    return if (isAtBorder) {
        collapsedMarkerDiameter * scale
    } else {
        collapsedMarkerDiameter
    }
}

/**
 * This check uses the unscaled diameter and counts exact contact with an edge as being at the
 * border.
 */
private fun isAtBorder(
    center: Float,
    leftBorder: Float = 0f,
    rightBorder: Float,
    collapsedMarkerDiameter: Float
): Boolean {
    val markerSize = collapsedMarkerDiameter
    val r = center - markerSize / 2
    return r <= leftBorder || r + markerSize >= rightBorder
}
