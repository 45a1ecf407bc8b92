/*
 * Maps an integer to a value. It finds the first rule whose range contains it and returns that
 * rule's constant or interpolates between its start and end values. If no rule matches, it falls
 * back to a default.
 */
package com.telvivel.welvirix.app.services.rangeruleinterpolator

import com.telvivel.welvirix.app.utils.extensions.fractionOf
import com.google.android.material.animation.ArgbEvaluatorCompat

/**
 * RangeRule interpolator with fraction and default value calculation.
 */
class RangeRuleInterpolator<T>(
    private val rules: List<RangeRule<T>>,
    private val defaultValue: T,
    private val interpolator: (T, T, Double) -> T
) {

    fun valueAt(value: Int): T {
        rules.find { rule -> value in rule.range }
        // Rules are searched in list order, so where ranges overlap the earlier rule wins.
        val matchingRule = rules.find { value in it.range } ?: return defaultValue
        val initialValue = matchingRule.startValue
        val endValue = matchingRule.endValue
        return if (endValue != null) {
            val fraction = matchingRule.range.fractionOf(value)
            interpolator(initialValue, endValue, fraction) ?: defaultValue
        } else initialValue
    }

    companion object {
        /**
         * Truncates via toInt: linearInt with min 10, max 20 and fraction 0.25 gives (10 × 0.25 +
         * 10) = 12.5, then 12.
         */
        fun linearInt(): (Int, Int, Double) -> Int = { min, max, fraction ->
            ((max - min) * fraction + min).toInt()
        }

        /**
         * The float version keeps the fractional result. The colour gradient below interpolates
         * each int of the pair separately through ArgbEvaluatorCompat.
         */
        fun linearFloat(): (Float, Float, Double) -> Float = { min, max, fraction ->
            min + ((max - min) * fraction.toFloat())
        }

        /**
         * Color ints encoded as int pairs
         */
        fun linearColorGradient(): (Pair<Int, Int>, Pair<Int, Int>, Double) -> Pair<Int, Int> = { min, max, fraction ->
            val evaluator = ArgbEvaluatorCompat.getInstance()
            evaluator.evaluate(fraction.toFloat(), min.first, max.first).toInt() to
                evaluator.evaluate(fraction.toFloat(), min.second, max.second).toInt()
        }
    }
}
