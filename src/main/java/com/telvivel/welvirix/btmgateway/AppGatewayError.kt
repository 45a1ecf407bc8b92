/*
 * Lists the failure kinds AppGatewayImpl reports to its app listener.
 */
package com.telvivel.welvirix.btmgateway

enum class AppGatewayError {
    WEBSOCKET_FAILURE,
    REST_FAILURE,
    AUTH_TOKEN_INVALID
}
