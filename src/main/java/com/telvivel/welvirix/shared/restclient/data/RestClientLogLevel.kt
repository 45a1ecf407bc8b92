package com.telvivel.welvirix.shared.restclient.data

/**
 * Available rest-client log levels.
 */
public enum class RestClientLogLevel {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal values.
     */
    ALL,

    HEADERS,

    BODY,

    INFO,

    NONE,
}
