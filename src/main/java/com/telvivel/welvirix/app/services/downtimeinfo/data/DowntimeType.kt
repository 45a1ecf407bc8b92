/*
 * Severity of a downtime alert, serialized as the strings "info" and "warning".
 */
package com.telvivel.welvirix.app.services.downtimeinfo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DowntimeType {
    @SerialName("info") DOWNTIME_INFO,
    @SerialName("warning") DOWNTIME_WARNING
}
