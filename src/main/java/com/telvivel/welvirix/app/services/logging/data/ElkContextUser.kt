/*
 * Serializable wrapper for an optional hcIds list, which stays null if decoded input lacks it.
 */
package com.telvivel.welvirix.app.services.logging.data

import kotlinx.serialization.Serializable

@Serializable
data class ElkContextUser(
    val hcIds: List<String>? = null
)
