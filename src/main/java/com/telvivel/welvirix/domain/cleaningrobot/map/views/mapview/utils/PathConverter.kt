/*
 * Converts floor-plan points, poses and sizes to Compose offsets and builds one drawable Path from
 * a set of floor-plan rectangles.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import app.model.Pose
import floorplan.Point as Point2
import floorplan.Rect as Rect2

fun Point2.toOffset() = Offset(x.toFloat(), y.toFloat())

fun Pose.toOffset() = Offset(x.toFloat(), y.toFloat())

fun Size.toOffset() = Offset(width, height)

fun Set<Rect2>.toPath(): Path {
    // An empty set gives an empty Path.
    return Path().apply {
        this@toPath.forEach {
            addRect(Rect(it.topLeft.toOffset(), it.bottomRight.toOffset()))
        }
    }
}
