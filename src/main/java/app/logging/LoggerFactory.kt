package app.logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * creates a [Logger] for the given [name]
 */

fun createLogger(name: String): Logger {
    // The name picks which logging configuration applies.
    val logger = LoggerFactory.getLogger(name)

    return logger
}
