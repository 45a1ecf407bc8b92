/*
 * Builds a RestClient from cache, log and security settings, handing them directly to httpClient
 * with no token use cases and no request defaults of its own.
 */
package com.telvivel.welvirix.shared.restclient.clients.rest

import com.telvivel.welvirix.shared.restclient.clients.http.httpClient
import config.CacheConfig
import config.LogConfig
import config.SecurityConfig

fun createRestClient(
    cacheConfig: CacheConfig,
    logConfig: LogConfig,
    securityConfig: SecurityConfig
) = RestClient(
    httpClient = httpClient(
        cacheConfig,
        logConfig,
        securityConfig
    )
)
