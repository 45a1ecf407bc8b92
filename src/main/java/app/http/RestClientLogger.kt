/*
 * Forwards every REST client log message to this class's logger at verbose level.
 */
package app.http

import app.logging2.loggerForClass
import config.LogSink

class RestClientLogger : LogSink {
    private val logger = loggerForClass(javaClass)
    override fun log(message: String) {
        logger.verbose(message)
    }
}
