package app.coroutines.timeout

import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout as onTimeoutAfterMillis
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Converts a [Duration] to a millisecond value suitable for kotlinx.coroutines APIs that take `Long` millis.
 *
 * - Non-positive durations clamp to `0` (run immediately).
 * - Positive durations up to one millisecond clamp to `1` so they are not skipped.
 * - Durations larger than `Long.MAX_VALUE` milliseconds saturate (no overflow).
 */
private fun Duration.toClampedMillis(): Long {
    if (this <= Duration.ZERO) return 0
    // toMillis() truncates, so 0.5 ms would become 0. Anything up to 1 ms yields 1 instead.
    if (this <= ChronoUnit.MILLIS.duration) return 1

    val seconds = seconds
    val nanos = nano.toLong()

    // The largest millisecond count splits into 9223372036854775 whole seconds plus 807 ms, which
    // is 807000000 ns.
    val maxSeconds = Long.MAX_VALUE / 1_000
    val maxSecondsRemainderNanos = (Long.MAX_VALUE % 1_000) * 1_000_000

    // Saturate when seconds exceed that bound, or equal it with nanos reaching the remainder. Past
    // Long.MAX_VALUE, toMillis() would throw ArithmeticException.
    return if (seconds >= maxSeconds && (seconds != maxSeconds || nanos >= maxSecondsRemainderNanos)) {
        Long.MAX_VALUE
    } else {
        // Below the bound toMillis() cannot overflow. Sub-millisecond parts are truncated, so 1.9
        // ms gives 1.
        toMillis()
    }
}

/**
 * Waits for a specified [Duration] before resuming.
 */
public suspend fun delayFor(duration: Duration): Unit =
    delay(duration.toClampedMillis())

/**
 * Registers a timeout event with the specified [Duration] using [SelectBuilder].
 */
public fun <R> SelectBuilder<R>.onTimeout(duration: Duration, block: suspend () -> R): Unit =
    onTimeoutAfterMillis(duration.toClampedMillis(), block)

/**
 * Runs the given [block] with a timeout specified in [Duration].
 */
public suspend fun <T> withTimeout(duration: Duration, block: suspend CoroutineScope.() -> T): T =
    withTimeout(duration.toClampedMillis(), block)

/**
 * Runs the given [block] with a timeout specified in [Duration], returning `null` if the timeout elapses.
 */
public suspend fun <T> withTimeoutOrNull(duration: Duration, block: suspend CoroutineScope.() -> T): T? =
    withTimeoutOrNull(duration.toClampedMillis(), block)

/**
 * Returns a flow that mirrors the original flow but emits only the latest value
 * produced by the upstream during the specified [duration] window.
 */
@FlowPreview
public fun <T> Flow<T>.sample(duration: Duration): Flow<T> = sample(duration.toClampedMillis())

/**
 * Returns a flow that mirrors the original flow but filters out values that are
 * emitted in immediate succession within the specified [duration].
 */
@FlowPreview
public fun <T> Flow<T>.debounce(duration: Duration): Flow<T> = debounce(duration.toClampedMillis())
