/*
 * Implements NumberProvider by passing each call unchanged to DoubleUtils; the class is open and
 * injectable so single methods can be overridden.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.utils.DoubleUtils
import com.telvivel.welvirix.app.utils.Injectable

@Injectable
open class NumberProviderImpl : NumberProvider {
    /**
     * The arguments keep their value, minimum, maximum, increment order when handed to snapToStep.
     */
    override fun constrainToRange(value: Double, minimum: Double, maximum: Double, increment: Double): Double =
        DoubleUtils.snapToStep(value, minimum, maximum, increment).toDouble()

    override fun toDoubleOrNull(value: Any): Double? = DoubleUtils.toDouble(value)

    /**
     * Equality and ordering here are decided by DoubleUtils, not by Kotlin's == and < operators,
     * so any tolerance comes from there.
     */
    override fun isEqual(first: Double, second: Double): Boolean = DoubleUtils.isEqual(first, second)

    override fun isGreaterThan(first: Double, second: Double): Boolean = DoubleUtils.isGreater(first, second)

    override fun isLessThan(first: Double, second: Double): Boolean = DoubleUtils.isLess(first, second)

    override fun isLessOrEqual(first: Double, second: Double): Boolean = DoubleUtils.isLessOrEqual(first, second)

    override fun isGreaterOrEqual(first: Double, second: Double): Boolean = DoubleUtils.isGreaterOrEqual(first, second)
}
