package app.delegates

import kotlin.properties.e_2
import kotlin.properties.f_2

/**
 * Level ERROR rejects every call at compile time; a call that still runs throws
 * IllegalStateException from error().
 */
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "Is obsolete in new memory model."
)
fun <T> plainDelegate(value: T): f_2<Any?, T> {
    error("Obsolete in new memory model")
}

@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "Is obsolete in new memory model."
)
fun <T> lazyDelegate(function: () -> T): e_2<Any?, T> {
    error("Obsolete in new memory model")
}

@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "Is obsolete in new memory model."
)
fun <T : Any> constantDelegate(value: T): e_2<Any?, T> {
    error("Obsolete in new memory model")
}
