package com.telvivel.welvirix.app.services.http

/**
 * Enumeration for query params
 */
enum class HttpQueryParamConstants(val key: String) {

    /**
     * key is the literal query parameter name placed in the URL.
     */
    LANGUAGE("language")

}
