/*
 * Models one serializable websocket message for an appliance; construction rejects an empty
 * appliance ID, and codeReason turns the optional numeric code into text.
 */
package com.telvivel.welvirix.btmgateway.network

import kotlinx.serialization.Serializable

@Serializable
data class WebsocketMessage(
    val appliance: String,
    val type: WebsocketMessageType,
    val method: String,
    val code: Int? = null,
    val data: List<WebsocketMessageDataItem>? = null,
) {
    /**
     * The constants serialize by name, so renaming them changes the values sent and accepted.
     */
    enum class WebsocketMessageType {
        control,
        operation
    }

    init {
        require(appliance.isNotEmpty()) { "appliance ID cannot be empty" }
    }

    /**
     * Computed on each read; null or unlisted codes give an empty string, so code 104 yields the
     * handshake text but 109 yields nothing.
     */
    val codeReason
        get() =
            when (code) {
                101 -> "Failed pairing check"
                102 -> "Error during security initialization"
                103 -> "Error decrypting a message"
                104 -> "Error during the HC Handshake"
                105 -> "Websocket with App Gateway closed"
                106 -> "Close triggered by event message from HCA"
                107 -> "BTM reconnected to other WSM instance"
                108 -> "Quarantine status changed"
                else -> ""
            }
}
