/*
 * A serializable time window in epoch seconds that reports whether the current time falls inside
 * it.
 */
package com.telvivel.welvirix.app.services.downtimeinfo.data

import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class AnnouncementPeriod(
    val startTimestampInSec: Long,
    val endTimestampInSec: Long
) {
    fun isActive(): Boolean {
        val startTime = startTimestampInSec
        val endTime = endTimestampInSec
        val currentSeconds = currentTimeSeconds()
        // Both ends count as inside: with start 100 and end 200, a current time of 200 is still
        // active.
        return currentSeconds in startTime..endTime
    }

    private fun currentTimeSeconds() = Date().time / 1000
}
