/*
 * Declares three delegate factories deprecated at ERROR level, so calls to them fail to compile;
 * if reached anyway, each throws IllegalStateException through error() without using its argument.
 */
package app.delegates

import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty

@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "Is obsolete in new memory model."
)
/**
 * Never returns, because error() has type Nothing.
 */
fun <T> plainDelegate(value: T): ReadWriteProperty<Any?, T> {
    error("Obsolete in new memory model")
}

@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "Is obsolete in new memory model."
)
fun <T> lazyDelegate(function: () -> T): ReadOnlyProperty<Any?, T> {
    error("Obsolete in new memory model")
}

@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "Is obsolete in new memory model."
)
fun <T : Any> constantDelegate(value: T): ReadOnlyProperty<Any?, T> {
    error("Obsolete in new memory model")
}
