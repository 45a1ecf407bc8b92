package config

/**
 * Receives every line that the rest-client library logs, already masked.
 */
interface LogSink {
    fun log(message: String)
}
