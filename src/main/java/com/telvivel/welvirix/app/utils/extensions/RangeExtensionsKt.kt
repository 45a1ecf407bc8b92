package com.telvivel.welvirix.app.utils.extensions

/**
 * Converts IntRange from hours to minutes
 * Example: 2..4 to 120..240
 */
fun IntRange.toMinutesRange(): IntRange = IntRange(this.start * 60, this.endInclusive * 60)

/**
 * Gives 0 at start and 1 at endInclusive: 10..20 with 15 gives 0.5.
 */
fun IntRange.fractionOf(value: Int) = (value - start).toDouble() / (endInclusive - start)
