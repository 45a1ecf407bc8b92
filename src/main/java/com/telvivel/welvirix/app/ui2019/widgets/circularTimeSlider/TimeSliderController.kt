/*
 * Keeps a start and an end angle in degrees for a circular range slider and updates them from
 * touches. startTouch must come first: it records which handle was hit and the offsets from the
 * touch to both handles. moveTouch then drags one handle within the span limits, or both together,
 * and does nothing after endTouch. snapAngles rounds both angles only when it is called.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.graphics.PointF
import com.telvivel.welvirix.app.utils.Angle
import com.telvivel.welvirix.app.utils.Radians
import kotlin.math.atan2
import kotlin.math.roundToInt

class TimeSliderController(val sliderEndRadius: Float, val sliderRadius: Float) {
    var startAngle: Angle = Angle(0.0)
    var endAngle: Angle = Angle(0.0)
    /**
     * The span from start to end must stay within minAngle..maxSpan, inclusive.
     */
    var maxSpan: Float = 345.0f
    var minAngle: Float = 15.0f
    /**
     * When true, every drag moves both handles, whichever one was hit.
     */
    var locked: Boolean = false
    var stepAngle: Angle = Angle(0.25)

    private var touching = false
    private var touchZone = TouchZone.OTHER
    private var startGap = Angle(0.0)
    private var endGap = Angle(0.0)

    private fun isWithinRadius(distance: Float): Boolean = distance <= sliderEndRadius

    private fun angleOf(touchPoint: PointF, center: PointF): Radians {
        val dy = touchPoint.y - center.y
        val dx = touchPoint.x - center.x
        // With screen y growing downward, atan2 angles increase clockwise, ranging from -π to π.
        return Radians(atan2(dy.toDouble(), dx.toDouble()))
    }

    private fun endPoints(center: PointF): TouchPoints {
        val startPoint = pointOnArc(center, startAngle, sliderRadius)
        val endPoint = pointOnArc(center, endAngle, sliderRadius)
        return TouchPoints(startPoint, endPoint)
    }

    private fun hitTest(touchPoint: PointF, center: PointF): TouchZone {
        val endPoints = endPoints(center)
        val startDistance = distance(touchPoint, endPoints.start)
        val endDistance = distance(touchPoint, endPoints.end)

        // Start is tested first, so when both handles are within reach the start handle wins.
        return when {
            isWithinRadius(startDistance) -> TouchZone.START
            isWithinRadius(endDistance) -> TouchZone.END
            else -> TouchZone.OTHER
        }
    }

    // Rounds the angle to the nearest multiple of stepAngle.
    private fun snapToStep(angle: Angle): Angle =
            stepAngle.times((angle.degrees / stepAngle.degrees).roundToInt())

    private fun moveEndHandle(angle: Angle) {
        val span = startAngle.angleBetween(angle)
        // A candidate outside the span limits leaves endAngle unchanged instead of clamping it.
        if (span <= maxSpan && minAngle <= span) {
            endAngle = angle
        }
    }

    private fun moveBoth(angle: Angle) {
        // The gaps keep the arc's shape. With start 30, end 90 and a touch at 60, both gaps are
        // 30, so dragging to 70 gives 40..100.
        startAngle = angle - startGap
        endAngle = angle + endGap
    }

    private fun moveStartHandle(angle: Angle) {
        val span = angle.angleBetween(endAngle)
        if (span <= maxSpan && minAngle <= span) {
            startAngle = angle
        }
    }

    fun getSweepAngle(): Float = startAngle.angleBetween(endAngle)

    fun endTouch() {
        touching = false
    }

    fun startTouch(touchPoint: PointF, center: PointF) {
        touching = true
        touchZone = hitTest(touchPoint, center)
        val angle = angleOf(touchPoint, center).toDegrees()
        startGap = angle - startAngle
        endGap = endAngle - angle
    }

    fun moveTouch(touchPoint: PointF, center: PointF) {
        if (!touching) return

        val newAngle = angleOf(touchPoint, center).toDegrees()
        when {
            locked -> moveBoth(newAngle)
            touchZone == TouchZone.START -> moveStartHandle(newAngle)
            touchZone == TouchZone.END -> moveEndHandle(newAngle)
            else -> moveBoth(newAngle)
        }
    }

    fun snapAngles() {
        // With stepAngle 0.25, 37.1 divides to 148.4, rounds to 148 and gives back 37.0.
        startAngle = snapToStep(startAngle)
        endAngle = snapToStep(endAngle)
    }
}
