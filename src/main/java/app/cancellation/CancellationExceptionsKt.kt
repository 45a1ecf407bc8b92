/*
 * Builds java.util.concurrent.CancellationException instances, aliased below, with a cause
 * attached through initCause.
 */
package app.cancellation

@SinceKotlin(version = "1.4")
private fun cancellationWithCause(message: String, cause: Throwable): CancellationException {
    return CancellationException(message).also { it.initCause(cause) }
}

/**
 * A null cause gives both a null message and a null cause.
 */
@SinceKotlin(version = "1.4")
private fun cancellationFromCause(cause: Throwable?): CancellationException {
    return CancellationException(cause?.toString()).also { it.initCause(cause) }
}

@SinceKotlin(version = "1.4")
typealias CancellationException = java.util.concurrent.CancellationException
