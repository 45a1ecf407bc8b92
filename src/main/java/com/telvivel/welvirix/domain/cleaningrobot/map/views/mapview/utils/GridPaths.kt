/*
 * Builds one path of vertical then horizontal grid lines, spaced stepSize apart across the given
 * size.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path

fun createGridPath(
    size: Size,
    stepSize: Float = 20f,
): Path {
    return Path()
        .apply {
            // Starting at stepSize and stopping below the width leaves out both borders: width 60
            // with step 20 gives lines at x 20 and 40 only.
            var x = stepSize
            while (x < size.width) {
                moveTo(x, 0f)
                lineTo(x, size.height)
                x += stepSize
            }

            var y = stepSize
            while (y < size.height) {
                moveTo(0f, y)
                lineTo(size.width, y)
                y += stepSize
            }
        }
}
