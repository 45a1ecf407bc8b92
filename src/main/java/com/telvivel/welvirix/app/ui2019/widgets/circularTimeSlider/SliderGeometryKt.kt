/*
 * Geometry and time-angle helpers for the dial, mapping a 1440-minute day onto 360 degrees at 4
 * minutes per degree, with minute 0 placed at 270 degrees, the top of the canvas.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.graphics.PointF
import com.telvivel.welvirix.app.utils.Angle
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

// helpers

const val minutesPerDay = 24 * 60

internal fun distance(first: PointF, second: PointF): Float {
    val delta = sqrt(
        (second.x - first.x).toDouble().pow(2.0).toFloat() +
                (second.y - first.y).toDouble().pow(2.0).toFloat()
    )
    return delta.toFloat()
}

internal fun pointOnArc(center: PointF, angle: Angle, radius: Float): PointF {
    val radians = angle.toRadians()

    return PointF(
        (center.x + radius * cos(radians.toDouble())).toFloat(),
        (center.y + radius * sin(radians.toDouble())).toFloat()
    )
}

/**
 * Extension function to calculate the angle from this angle to [angle2].
 */
internal fun Angle.angleBetween(angle2: Angle): Float {
    return (angle2 - this).toFloat()
}

internal fun Int.minutesToDegrees(): Float {
    return (this / 4.0).toFloat()
}

internal fun Int.minutesToAngle(): Angle {
    // Integer division drops precision below 4 minutes: 62 minutes gives 15 + 270 = 285 degrees.
    return Angle(this / 4 + 270.0)
}

internal fun Angle.degreesToMinutes(): Int {
    // The 360 added is 90 degrees expressed in minutes and cancels the 270 offset: 285 degrees
    // gives 360 + 1140 = 1500, which wraps to 60.
    return ((360 + degrees * 4).toInt() % minutesPerDay)
}
