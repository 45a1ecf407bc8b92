package com.telvivel.welvirix.app.services.rangeruleinterpolator

/**
 * Defines a rule to calculate an initial or end value for a given range.
 * If end value is null that it counts a constant and the initial value is used for the entire range.
 * Otherwise an interpolation function is needed to calculate a value for the provided bounds.
 */
data class RangeRule<T>(val range: IntRange, val startValue: T, val endValue: T?) {
    /**
     * Constant rule: endValue is null, so startValue applies across the whole range.
     */
    constructor(range: IntRange, constant: T) : this(range, constant, null)
}
