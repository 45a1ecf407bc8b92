/*
 * Builds an AuthenticatedRestClient by passing the security, cache and log settings and the two
 * bearer-token use cases to authenticatedHttpClient. It also passes a configuration block that
 * installs request defaults. Those defaults set the base address, the vendor JSON media type for
 * both Content-Type and Accept, and the requested language, so callers supply only paths and
 * bodies.
 */
package com.telvivel.welvirix.shared.restclient.clients.rest

import auth.GetBearerTokensUseCase
import auth.RefreshBearerTokensUseCase
import com.telvivel.welvirix.shared.restclient.clients.http.authenticatedHttpClient
import config.CacheConfig
import config.LogConfig
import config.SecurityConfig
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

/**
 * Every request sent by the built client gets these defaults, and a single request can still
 * override them.
 */
private fun HttpClientConfig<*>.authenticatedDefaultRequest(
    baseUrl: String,
    contentType: String,
    headerAccept: String,
    headerAcceptLanguage: String
) {
    defaultRequest {
        url(baseUrl)
        // ContentType.parse throws on a malformed string, so contentType must be a valid media
        // type.
        contentType(ContentType.parse(contentType))
        headers {
            append(HttpHeaders.Accept, headerAccept)
            append(HttpHeaders.AcceptLanguage, headerAcceptLanguage)
        }
    }
}

/**
 * The use cases are passed as references to their execute methods, so authenticatedHttpClient
 * receives functions rather than the use case objects.
 */
fun authenticatedRestClientImpl(
    securityConfig: SecurityConfig,
    cacheConfig: CacheConfig,
    logConfig: LogConfig,
    restAddress: String,
    restLanguage: String,
    getBearerTokensUC: GetBearerTokensUseCase,
    refreshBearerTokensUC: RefreshBearerTokensUseCase
) = AuthenticatedRestClient(
    httpClient = authenticatedHttpClient(
        securityConfig,
        cacheConfig,
        logConfig,
        getBearerTokensUC::execute,
        refreshBearerTokensUC::execute,
        {
            // The lambda's receiver is an HttpClientConfig, which is what allows the private
            // extension to be called here; the same media type string is used for Content-Type and
            // Accept.
            authenticatedDefaultRequest(
                restAddress,
                "application/vnd.bsh.hca.v1+json",
                "application/vnd.bsh.hca.v1+json",
                restLanguage
            )
        }
    )
)
