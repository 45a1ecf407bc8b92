/*
 * Wraps the HttpClient used for calls that carry no bearer tokens.
 */
package com.telvivel.welvirix.shared.restclient.clients.rest

import io.ktor.client.HttpClient

data class RestClient(
    val httpClient: HttpClient
)
