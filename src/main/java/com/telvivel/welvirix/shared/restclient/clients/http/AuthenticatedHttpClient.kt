/*
 * Builds an HTTP client through the shared httpClient factory with Ktor bearer authentication
 * installed, passing the caller's token suppliers through a conversion that yields tokens only
 * when both values exist.
 */
package com.telvivel.welvirix.shared.restclient.clients.http

import tokens.AccessToken
import config.CacheConfig
import config.LogConfig
import tokens.RefreshToken
import config.SecurityConfig
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer

// Both tokens must be present to build bearer tokens; otherwise none are supplied.
private fun Pair<AccessToken?, RefreshToken?>.toBearerTokens(): BearerTokens? =
    let { (accessToken, refreshToken) ->
        val at = accessToken?.token
        val rt = refreshToken?.token
        if (at != null && rt != null) BearerTokens(at, rt) else null
    }

fun authenticatedHttpClient(
    securityConfig: SecurityConfig,
    cacheConfig: CacheConfig,
    logConfig: LogConfig,
    loadBearerTokens: suspend () -> Pair<AccessToken?, RefreshToken?>,
    refreshBearerTokens: suspend () -> Pair<AccessToken?, RefreshToken?>,
    configExtensions: HttpClientConfig<*>.() -> Unit = {},
): HttpClient =
    httpClient(cacheConfig, logConfig, securityConfig) {
        install(Auth) {
            bearer {
                // Ktor calls this to obtain tokens for outgoing requests; a null result means no
                // bearer header is attached.
                loadTokens { loadBearerTokens().toBearerTokens() }
                // Invoked by Ktor after an unauthorized response; returning null leaves that
                // response unrefreshed.
                refreshTokens { refreshBearerTokens().toBearerTokens() }
            }
        }
        // Runs after Auth is installed, so caller extensions configure the same client block last.
        configExtensions()
    }
