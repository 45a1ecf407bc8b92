/*
 * Holds an angle in degrees normalized into the range 0 inclusive to 360 exclusive. Every operator
 * builds a new Angle, so each result is normalized again.
 */
package com.telvivel.welvirix.app.utils

import kotlin.math.PI
import kotlin.math.roundToInt

class Angle(degree: Double) {

    val degrees: Double = normalizeDegrees(degree)
    /**
     * Kotlin's % keeps the sign, so negatives are shifted up: -30 gives 330, 370 gives 10, and 360
     * gives 0.
     */
    private fun normalizeDegrees(initialDegree: Double) = (initialDegree % 360.0).let { if (it < 0.0) it + 360.0 else it }

    /**
     * Comparison uses normalized values, so 350 compares greater than 10 although the two angles
     * are 20 degrees apart.
     */
    operator fun compareTo(operand: Angle) = degrees.compareTo(operand.degrees)
    operator fun div(operand: Angle) = Angle(degrees / operand.degrees)
    operator fun div(operand: Int) = Angle(degrees / operand)
    operator fun minus(operand: Angle) = Angle(degrees - operand.degrees)
    infix operator fun minus(operand: Float) = Angle(degrees - operand)
    operator fun plus(operand: Angle) = Angle(degrees + operand.degrees)
    infix operator fun plus(operand: Float) = Angle(degrees + operand)
    infix operator fun plus(operand: Double) = Angle(degrees + operand)
    operator fun times(operand: Angle) = Angle(degrees * operand.degrees)
    infix operator fun times(operand: Int) = Angle(degrees * operand)
    infix operator fun times(operand: Double) = Angle(degrees * operand)
    fun toFloat() = degrees.toFloat()
    /**
     * The radians are taken from the normalized degrees, so -90 yields about 4.71, not -1.57.
     */
    fun toRadians() = Radians(degrees * (PI / 180))
    fun roundToInt() = degrees.roundToInt()
}
