package com.telvivel.welvirix.hcpservice

/**
 * Each constant carries a fixed integer in result; that number, not declaration order, identifies
 * the outcome.
 */
enum class BTSecurityCompletedResult(val result: Int) {
    /**
     * Undefined.
     */
    UNDEFINED(0),

    /**
     * The security step failed.
     */
    FAILED(1),

    /**
     * Security step completed and network connection was established.
     */
    SUCCESS_NETWORK_CONNECTED(2),

    /**
     * Security step completed but network connection was not established.
     */
    SUCCESS_NETWORK_NOT_CONNECTED(3),

    /**
     * No BTM certificate was found.
     */
    NO_BTM_CERTIFICATE(4),
}
