package com.telvivel.welvirix.btmgateway.network

import kotlinx.serialization.Serializable

/**
 * One item of a websocket message's data list. An appliance message carries its payload as hex in
 * value; a discovery carries transport, compatibility, signal strength and beacon; an error carries
 * code and codeReason. Every field is nullable with a null default, so absent keys decode to null.
 */
@Serializable
data class WebsocketMessageDataItem(
    val value: String? = null,
    val transport: String? = null,
    val discoveryFragrantFlag: Boolean? = null,
    val signalStrength: Int? = null,
    val beacon: WebsocketMessageDataItemBeacon? = null,
    val code: Int? = null,
    val codeReason: String? = null,
)
