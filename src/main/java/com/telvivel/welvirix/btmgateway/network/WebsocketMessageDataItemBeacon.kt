/*
 * Holds beacon data for kotlinx serialization; every field defaults to null, so absent keys decode
 * as null.
 */
package com.telvivel.welvirix.btmgateway.network

import kotlinx.serialization.Serializable

@Serializable
data class WebsocketMessageDataItemBeacon(
    val version: Int? = null,
    val brandmark: List<Int>? = null,
    val deviceType: String? = null,
    val deviceStatusField: Int? = null,
    val vib: String? = null
)
