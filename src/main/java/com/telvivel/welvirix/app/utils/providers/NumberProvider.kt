/*
 * Declares numeric helpers on Double values: fitting a value into a range on a step grid,
 * converting arbitrary objects, and five pairwise comparisons, kept behind an interface so callers
 * can be given a substitute.
 */
package com.telvivel.welvirix.app.utils.providers

interface NumberProvider {
    /**
     * Constrains a value to the given range and increment
     */
    fun constrainToRange(value: Double, minimum: Double, maximum: Double, increment: Double): Double
    fun toDoubleOrNull(value: Any): Double?
    fun isGreaterOrEqual(first: Double, second: Double): Boolean
    fun isEqual(first: Double, second: Double): Boolean
    fun isGreaterThan(first: Double, second: Double): Boolean
    fun isLessThan(first: Double, second: Double): Boolean
    fun isLessOrEqual(first: Double, second: Double): Boolean
}
