@file:JvmName("DisplayExtensionsKt")

package com.telvivel.welvirix.app.utils.extensions

import android.content.res.Resources
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.ResourceHelper

/**
 * Uses the system density and truncates toward zero: at 2.75, 10 dp gives 27 px and 27 px gives 9
 * dp.
 */
fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The same conversion read as a value, for callers that write `22.dpToPx`.
 */
val Int.dpToPx: Int
    get() = dpToPx()

/**
 * The same conversion with the dp value as argument, for callers that write `dpToPx(5)`.
 */
@JvmName("dpValueToPx")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Int.formatStopwatchTime(resourceHelper: ResourceHelper): String? {
    // Example: 3725 seconds gives 1 h 2 min 5 s; under an hour the hours part is left out.
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val seconds = this % 60

    return if (hours > 0) {
        resourceHelper.getFormattedString(R.string.stopwatch_hours_minutes_seconds_label, hours, minutes, seconds)
    } else {
        resourceHelper.getFormattedString(R.string.stopwatch_minutes_seconds_label, minutes, seconds)
    }
}
