/*
 * Wraps an angle in radians normalized into the range from 0 to 2π, with addition that normalizes
 * again.
 */
package com.telvivel.welvirix.app.utils

import kotlin.math.PI

class Radians(radian: Double) {

    private val radians: Double = normalize(radian)

    fun getRadians(): Double {
        return radians
    }

    /**
     * Kotlin % keeps the sign of the dividend, so negative results are shifted up: -π/2 becomes
     * 3π/2.
     */
    private fun normalize(initialRadian: Double): Double {
        val result: Double = initialRadian % (Math.PI * 2)
        return if (result < 0) result + Math.PI * 2 else result
    }

    operator fun compareTo(operand: Double): Int {
        return radians.compareTo(operand)
    }

    /**
     * For example, 3π/2 plus π wraps around to π/2.
     */
    operator fun plus(operand: Double): Radians {
        return Radians(radians + operand)
    }

    fun toDegrees(): Angle {
        return Angle(radians * (180 / PI))
    }

    fun toDouble(): Double {
        return radians
    }

    fun toFloat(): Float {
        return radians.toFloat()
    }
}
