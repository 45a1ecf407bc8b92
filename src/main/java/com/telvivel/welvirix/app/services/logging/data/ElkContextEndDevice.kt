/*
 * Serializable holder for an optional endDeviceIds list, which stays null when decoded input lacks
 * that field.
 */
package com.telvivel.welvirix.app.services.logging.data

import kotlinx.serialization.Serializable

@Serializable
data class ElkContextEndDevice(
    val endDeviceIds: List<String>? = null
)
