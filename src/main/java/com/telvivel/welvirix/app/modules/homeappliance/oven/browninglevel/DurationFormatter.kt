/*
 * Turns a Duration into resource-backed time text with float arguments. The result is empty under
 * sixty seconds, minutes under an hour, whole hours when minutes divide evenly, and otherwise
 * hours plus minutes. The class and method are open so they can be replaced.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.browninglevel

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import kotlin.time.Duration

private const val MINUTES_PER_HOUR = 60L

@RuntimeAnnotation
open class DurationFormatter {
    open fun formatDuration(estimatedDuration: Duration): StringAppValue {
        val secondsTotal = estimatedDuration.inWholeSeconds
        val minutesTotal = estimatedDuration.inWholeMinutes
        val hoursTotal = estimatedDuration.inWholeHours
        return when {
            // The seconds total is compared against the sixty constant, so anything under one
            // minute (including negative durations) yields empty.
            secondsTotal < MINUTES_PER_HOUR -> StringAppValueEmpty
            minutesTotal < MINUTES_PER_HOUR -> StringAppValueWithArgs.ofRes(R.string.unit_time_minute_format, minutesTotal.toFloat())
            minutesTotal % MINUTES_PER_HOUR == 0L -> StringAppValueWithArgs.ofRes(R.string.unit_time_full_hour_format, hoursTotal.toFloat())
            else -> {
                // Units are truncated. For example, 135 minutes gives hours 2 and remaining 135 −
                // 120 = 15. 120 minutes takes the full-hour branch instead, and 59m59s formats as
                // 59 minutes.
                val remainingMinutes = minutesTotal - hoursTotal * MINUTES_PER_HOUR
                StringAppValueWithArgs.ofRes(R.string.unit_time_hour_format, hoursTotal.toFloat(), remainingMinutes.toFloat())
            }
        }
    }
}
