package com.telvivel.welvirix.app.services.downtimeinfo.data

import kotlinx.serialization.Serializable

/**
 * Data class encapsulating a downtime message.
 *
 * @property language The language of the downtime message.
 * @property headline Headline of the downtime.
 * @property description Description of the downtime.
 */
@Serializable
data class InternalDowntimeMessage(
    val language: String,
    val headline: String,
    val description: String
)
