/*
 * Wraps the HttpClient that carries bearer-token authentication and serves as the receiver for the
 * authenticated request extensions.
 */
package com.telvivel.welvirix.shared.restclient.clients.rest

import io.ktor.client.HttpClient

data class AuthenticatedRestClient(
    val httpClient: HttpClient
)
