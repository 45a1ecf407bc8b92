/*
 * Serializable log context whose user, appliance and end-device parts each default to null.
 */
package com.telvivel.welvirix.app.services.logging.data

import kotlinx.serialization.Serializable

@Serializable
data class ElkContext(
    val user: ElkContextUser? = null,
    val ha: ElkContextHa? = null,
    val endDevice: ElkContextEndDevice? = null
)
