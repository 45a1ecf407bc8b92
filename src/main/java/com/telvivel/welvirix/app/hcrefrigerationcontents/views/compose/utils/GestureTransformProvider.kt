/*
 * Turns taps, double taps and pinch, pan and rotate gestures on a full-size box into zoom, pan and
 * rotation state, which is passed to the content as a Transform. The box records its own size so
 * that panning can be kept inside the zoomed view, and the zoom is kept between minScale and
 * maxScale. Content applies the result through applyTransform, which scales around the top-left
 * corner and then translates. For that reason the stored offset, which is in unscaled units, is
 * handed over as -offset * scale.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.toSize

import app.imageui.Transform

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

@Composable
fun GestureTransformProvider(
    modifier: Modifier = Modifier,
    maxScale: Float = 3f,
    minScale: Float = 1f,
    onMarkerExpanded: ((id: String?) -> Unit)? = null,
    onScaleChanged: ((scale: Float) -> Unit)? = null,
    content: @Composable BoxScope.(transform: Transform) -> Unit,
) {
    // Scale starts at minScale, so the view begins fully zoomed out.
    var scale by remember { mutableStateOf(minScale) }
    var rotating by remember { mutableStateOf(0f) }
    // This is the unscaled content point shown at the view's top-left corner.
    var offset by remember { mutableStateOf(Offset.Zero) }
    var viewSize by remember { mutableStateOf(Size.Zero) }

    Box(modifier = modifier
        .fillMaxSize()
        .onGloballyPositioned { viewSize = it.size.toSize() }
        .pointerInput(Unit, {
            // A single tap reports a null marker id and then calls onScaleChanged with 0 rather
            // than with the current scale.
            detectTapGestures(
                onDoubleTap = {
                    if (scale > minScale) {
                        scale = minScale
                    } else {
                        // This keeps the tapped point fixed on screen, for example a tap at (300,
                        // 600) from scale 1 to 3 gives (300, 600) - (100, 200) = (200, 400), and
                        // -(200, 400) * 3 + (300, 600) * 3 = (300, 600).
                        offset = (it / scale).minus(it / maxScale)
                        scale = maxScale
                    }

                    onScaleChanged?.invoke(scale)
                },
                onTap = { onMarkerExpanded?.invoke(null); onScaleChanged?.invoke(0F) }
            )
        })
        .pointerInput(Unit, {
            detectTransformGestures { centroid, pan, zoom, rotation, event ->
                // store previous values
                val oldScale = scale
                val oldOffset = offset
                val oldRotating = rotating

                // The zoom factor multiplies the current scale, and the result is then clamped,
                // for example 2.5 * 1.5 = 3.75 is held at 3 by default.
                scale = max(minScale, min(maxScale, scale * zoom))
                // The content point under the centroid is found with the old scale and rotated,
                // then placed back under the centroid at the new scale and shifted by the pan.
                offset = ((offset + centroid / oldScale).rotateBy(rotation) -
                        (centroid / scale + pan / oldScale))
                rotating += rotation

                // keep the offset within the bounds of the scaled view
                offset = offset.clampOffset(viewSize.toOffset() - viewSize.toOffset() / scale)

                // At minimum zoom the events are not passed to consumePositionChanges.
                if (scale > minScale) {
                    consumePositionChanges(event)
                }

                // Listeners are called only when the scale, offset or rotation actually changed.
                if (!((scale) == oldScale && oldOffset == offset && oldRotating == rotating)) {
                    onScaleChanged?.invoke(scale)
                }
            }
        }))
    {
        // When zoomed out, any leftover pan is discarded so the content sits at the origin.
        if (scale <= minScale) offset = Offset.Zero

        Transform(
            offset = (-offset * scale),
            scale = scale,
            angle = rotating
        ).let {
            content(it)
        }
    }
}

/**
 * Scaling happens around the top-left corner, and the transform's angle is not applied here.
 */
fun Modifier.applyTransform(transform: Transform): Modifier = this.fillMaxSize()
    .graphicsLayer(
        scaleX = transform.scale,
        scaleY = transform.scale,
        translationX = transform.offset.x,
        translationY = transform.offset.y,
        transformOrigin = TransformOrigin(0f, 0f)
    )

private fun Offset.clampOffset(viewDimension: Offset): Offset =
    copy(clampValue(x, viewDimension.x), clampValue(y, viewDimension.y))

/**
 * The value is clamped to the range 0 to viewDimension, for example a 1000-wide view at scale 2
 * allows an x offset of 0 to 500.
 */
private fun clampValue(offsetValueOfDimension: Float, viewDimension: Float): Float =
    offsetValueOfDimension.let {
        if (it < 0) 0f else if (it > viewDimension) viewDimension else it
    }

/**
 * Converts degrees to radians and applies the standard 2D rotation, so (1, 0) rotated by 90
 * becomes about (0, 1).
 */
private fun Offset.rotateBy(angle: Float): Offset {
    val angleInRadians = angle * PI / 180
    return Offset(
        (x * cos(angleInRadians) - y * sin(angleInRadians)).toFloat(),
        (x * sin(angleInRadians) + y * cos(angleInRadians)).toFloat()
    )
}

/**
 * Treats a size as a vector so that it can be used in the offset arithmetic.
 */
private fun Size.toOffset() = Offset(width, height)
