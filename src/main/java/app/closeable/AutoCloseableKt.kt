/*
 * Runs a block on a nullable AutoCloseable, then closes it through closeFinally, passing along any
 * exception the block threw so that a failure in close cannot mask it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.closeable

import kotlin.internal.InlineOnly

@InlineOnly
@SinceKotlin("1.2")
inline fun <T : AutoCloseable?, R> T.useWithDeprecation(block: (T) -> R): R {
    // Stays null on success, so an error from close then propagates normally.
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        closeFinally(exception)
    }
}

@PublishedApi
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeFinally(cause: Throwable?) {
    if (this == null) return
    if (cause == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
