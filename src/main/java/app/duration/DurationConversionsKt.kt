/*
 * Converts between Kotlin and java.time durations by splitting into whole seconds plus
 * nanoseconds, then summing them back.
 */
package app.duration

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import java.time.Duration as JavaDuration

@SinceKotlin(version = "1.6")
private fun Duration.toJavaDuration(): JavaDuration {
    // For 1.5 s, toComponents gives seconds 1 and nanoseconds 500000000.
    return this.toComponents { seconds, nanoseconds -> JavaDuration.ofSeconds(seconds, nanoseconds.toLong()) }
}

@SinceKotlin(version = "1.6")
private fun JavaDuration.toKotlinDuration(): Duration {
    return this.seconds.toDuration(DurationUnit.SECONDS) + this.nano.toDuration(DurationUnit.NANOSECONDS)
}
