package com.telvivel.welvirix.app.services.http

/**
 * Enumeration for HTTP headers
 */
enum class HttpHeaderConstants(val value: String) {

    /**
     * value holds the exact header name as sent over HTTP.
     */
    ACCEPT_LANGUAGE("Accept-Language"),
    AUTHORIZATION("Authorization"),

}
