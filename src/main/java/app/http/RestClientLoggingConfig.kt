/*
 * Pairs the build-configured REST client log level with a new RestClientLogger sink.
 */
package app.http

import com.telvivel.welvirix.app.BuildConfig
import config.LogConfig

fun createLogger(): LogConfig {
    return LogConfig(BuildConfig.REST_CLIENT_LOG_LEVEL, RestClientLogger())
}
