package com.telvivel.welvirix.app.services.downtimeinfo.data

/**
 * Data class encapsulating all necessary infos to show a downtime message.
 *
 * @property id ID of the downtime.
 * @property headline Headline of the downtime.
 * @property description Description of the downtime.
 * @property type The type of the downtime.
 */
data class DowntimeMessage(
    val id: String,
    val headline: String,
    val description: String,
    val type: DowntimeType
)
