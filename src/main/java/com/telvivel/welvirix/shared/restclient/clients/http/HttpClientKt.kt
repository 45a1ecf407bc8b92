package com.telvivel.welvirix.shared.restclient.clients.http

import com.telvivel.welvirix.shared.restclient.data.RestClientLogLevel
import com.telvivel.welvirix.shared.restclient.extensions.obfuscateDefaultUrl
import config.CacheConfig
import config.LogConfig
import config.SecurityConfig
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.CertificatePinner

/**
 * Creates the default [Json] configuration used for content negotiation.
 *
 * @return The configured [Json] instance.
 */
fun defaultJsonConfig(): Json = Json {
  encodeDefaults = false
  explicitNulls = true
  isLenient = true
  ignoreUnknownKeys = true
}

/**
 * Creates a configured instance of the Ktor HttpClient.
 *
 * @param cacheConfig The [CacheConfig] for the client.
 * @param logConfig The [LogConfig] for the client.
 * @param securityConfig The [SecurityConfig] for the client.
 * @param configExtensions A function to apply extra configuration to the client (default: no-op).
 * @return A configured HttpClient instance.
 */
fun httpClient(
  cacheConfig: CacheConfig,
  logConfig: LogConfig,
  securityConfig: SecurityConfig,
  configExtensions: HttpClientConfig<*>.() -> Unit = {},
) =
  HttpClient(OkHttp) {
    engine {
      // To configure the okhttp3.OkHttpClient.Builder.
      config {
        retryOnConnectionFailure(true)

        // Caching configuration
        cache(Cache(cacheConfig.directory, cacheConfig.maxSize))

        // Certificate pinning configuration
        certificatePinner(CertificatePinner.DEFAULT)

        // SSL configuration
        sslSocketFactory(securityConfig.sslSocketFactory, securityConfig.trustManager)
        if (securityConfig.allowAllHosts) {
          hostnameVerifier { _, _ -> true }
        }
      }
    }
    install(Logging) {
      level = logConfig.level.toLogLevel()
      logger =
        object : Logger {
          override fun log(message: String) {
            logConfig.logger.log(message.maskAuthorizationHeader().obfuscateDefaultUrl())
          }
        }
    }
    // Configures client timeout
    install(HttpTimeout) {
      requestTimeoutMillis = 10_000
      socketTimeoutMillis = 30_000
    }
    // Configures client retry mechanism
    install(HttpRequestRetry) {
      maxRetries = 5
      exponentialDelay()
    }
    install(ContentNegotiation) { json(defaultJsonConfig()) }
    this.configExtensions()
  }

/**
 * Masks the credentials of the first Authorization header line found in the string, keeping the
 * Bearer or Basic scheme name if present.
 *
 * @return The masked string
 */
fun String.maskAuthorizationHeader(): String {
  var maskedMessage = this
  val authIndex = this.indexOf("Authorization")

  if (authIndex != -1) {
    val endOfLineIndex = this.indexOf('\n', authIndex)
    val lineEndIndex = if (endOfLineIndex == -1) this.length else endOfLineIndex
    val authLine = this.substring(authIndex, lineEndIndex)
    maskedMessage =
      this.replace(
        authLine,
        when {
          authLine.contains("Bearer") -> "Authorization: Bearer **********"
          authLine.contains("Basic") -> "Authorization: Basic **********"
          else -> "Authorization: **********"
        },
        ignoreCase = false,
      )
  }

  return maskedMessage
}

/**
 * Maps RestClientLogLevel to Ktor's LogLevel.
 *
 * @receiver The [RestClientLogLevel] to map.
 * @return The corresponding [LogLevel].
 */
private fun RestClientLogLevel.toLogLevel(): LogLevel =
  when (this) {
    RestClientLogLevel.ALL -> LogLevel.ALL
    RestClientLogLevel.HEADERS -> LogLevel.HEADERS
    RestClientLogLevel.BODY -> LogLevel.BODY
    RestClientLogLevel.INFO -> LogLevel.INFO
    RestClientLogLevel.NONE -> LogLevel.NONE
  }
