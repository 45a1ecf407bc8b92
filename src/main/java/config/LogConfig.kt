package config

import com.telvivel.welvirix.shared.restclient.data.RestClientLogLevel

/**
 * How much the rest-client library logs, and where the lines go.
 */
data class LogConfig(
    val level: RestClientLogLevel,
    val logger: LogSink
)
