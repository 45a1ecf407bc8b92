package com.telvivel.welvirix.app.services.downtimeinfo.data

import kotlinx.serialization.Serializable

/**
 * Data class encapsulating the complete set of infos defining a downtime.
 *
 * @property id ID of the downtime.
 * @property affectedCountryCodes Country codes the downtime relates to.
 * @property announcementPeriod Announcement period of the downtime.
 * @property stages Stages the downtime relates to.
 * @property downtimeMessages List of downtime message entities linked to the downtime.
 * @property type The type of the downtime.
 */
@Serializable
data class DowntimeInfo(
    val id: String,
    val affectedCountryCodes: ArrayList<String>,
    val announcementPeriod: AnnouncementPeriod,
    val stages: ArrayList<String>,
    val downtimeMessages: ArrayList<InternalDowntimeMessage>,
    val type: DowntimeType
)
