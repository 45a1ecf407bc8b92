/*
 * Formats a calendar's time as text, choosing a 12- or 24-hour pattern from the locale provider,
 * optionally with seconds.
 */
package localtime

import java.text.SimpleDateFormat
import java.util.Calendar
import localization.LocaleProvider

class LocalizedTimeFormatter(private val localizedTimeRepo: LocaleProvider) :
    TimeFormatter {

    override fun execute(calendar: Calendar, showSeconds: Boolean): String {

        val pattern = if (!localizedTimeRepo.is24HourClock()) {
            // For example, 14:05 without seconds gives "2:05 PM" here and "14:05" in 24-hour mode.
            if (showSeconds) "h:mm:ss a" else "h:mm a"
        } else {
            if (showSeconds) "HH:mm:ss" else "HH:mm"
        }

        return SimpleDateFormat(pattern, localizedTimeRepo.locale).format(calendar.time)
    }
}
