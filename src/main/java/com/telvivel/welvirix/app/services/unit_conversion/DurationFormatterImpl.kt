/*
 * Splits a non-negative number of seconds into hours, minutes and leftover whole seconds, then
 * fills them into the screen-reader time format resource. Both the unit converter and the resource
 * helper provider are injected, so the split and the text depend on them.
 */
package com.telvivel.welvirix.app.services.unit_conversion

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import kotlin.math.floor

internal class DurationFormatterImpl(private val resourceHelperProvider: ResourceHelperProvider, private val unitConverter: UnitConversionFunctions) : DurationFormatter {

    /**
     * Returns null for any negative input instead of formatting it.
     */
    override fun formatDuration(seconds: Number): String? {
        val secondsDouble = seconds.toDouble()
        if (secondsDouble < 0) {
            return null
        }

        // Split the duration into hours, minutes and remaining whole seconds
        val hours = unitConverter.toWholeHours(secondsDouble)
        // Minutes are taken only from what is left after the whole hours are removed. For example,
        // if 3725 seconds gives 1 hour, then 125 seconds remain for the minute split.
        val minutes = unitConverter.toWholeMinutes(secondsDouble - hours * 3600)
        // The whole hours and minutes are subtracted and the fraction is dropped. In the example,
        // 3725 - 3600 - 2 * 60 = 5.
        val restSeconds = floor(secondsDouble - hours * 3600 - minutes * 60)
        return resourceHelperProvider.getResourceHelper().getFormattedString(R.string.screen_reader_time_format, hours, minutes, restSeconds)
    }
}
