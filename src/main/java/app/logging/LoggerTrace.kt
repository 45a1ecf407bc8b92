package app.logging

import org.slf4j.Logger

/**
 * A simple wrapper around [Logger.isTraceEnabled()] to make calling it nicer.
 */
fun Logger.isTraceEnabled(): Boolean {
    // A member always wins over an extension in Kotlin, so this calls the Logger method and does
    // not recurse.
    return isTraceEnabled()
}
