/*
 * Serializable pair of optional lists, haIds and haSerns, each defaulting to null when decoded
 * input omits it.
 */
package com.telvivel.welvirix.app.services.logging.data

import kotlinx.serialization.Serializable

@Serializable
data class ElkContextHa(
    val haIds: List<String>? = null,
    val haSerns: List<String>? = null
)
