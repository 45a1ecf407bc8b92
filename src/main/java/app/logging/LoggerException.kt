package app.logging

import org.slf4j.Logger

/**
 * Logs an [exception] at error level. This is a convenience function that makes sure that a
 * detailed message is always logged with the stack trace.
 */
fun Logger.logException(exception: Throwable) {
    // A null message falls back to the class, so the log line is never missing. An empty message
    // is logged as it is.
    error(exception.message ?: "Exception of type ${exception::class}", exception)
}
