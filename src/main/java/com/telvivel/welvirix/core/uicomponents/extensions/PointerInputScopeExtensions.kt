/*
 * Listens for touch gestures in Compose and reports where each one ended. It tracks the centroid
 * of the pointers as they move and hands the last valid one to a callback after the final pointer
 * lifts.
 */
package com.telvivel.welvirix.core.uicomponents.extensions

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isFinite
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Calls [onTouchEnd] once all pointers of a gesture are released, with the last finite
 * centroid seen in a move event.
 */
internal suspend fun PointerInputScope.onTouchEnd(
    onTouchEnd: (Offset) -> Unit,
) = forEachGesture {
    // forEachGesture runs this block again for each new gesture, so centroid starts fresh every
    // time.
    awaitPointerEventScope {
        // Stays Unspecified if no move event produced a finite centroid, so a tap without movement
        // reports Offset.Unspecified.
        var centroid = Offset.Unspecified
        // requireUnconsumed = false lets a down already consumed by another handler still start
        // tracking.
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event: PointerEvent = awaitPointerEvent()
            val eventCentroid = event.calculateCentroid()
            // Only move events with a finite centroid update the value, so press and release
            // events cannot overwrite the last position.
            if (event.type == PointerEventType.Move && eventCentroid.isFinite) {
                centroid = eventCentroid
            }
        } while (event.changes.any { it.pressed })
        onTouchEnd(centroid)
    }
}
