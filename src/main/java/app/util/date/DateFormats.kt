package app.util.date

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses a ISO string.
 * Expected format: `yyyy-MM-dd` (ISO-8601 calendar system).
 * @return the parsed date, or null if the string is null or the format could not be parsed from the string
 * @see [DateFormat]
 */
fun String?.parseIsoDate(): Date? {
    // Created per call because SimpleDateFormat is not thread-safe, so one shared instance would
    // need locking.
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return try {
        // A null receiver returns null without parsing.
        this?.let { isoDateFormat.parse(it) }
    } catch (e: ParseException) {
        // A parse failure is logged and turned into null instead of being thrown.
        e.printStackTrace()
        null
    }
}

/**
 * Formats a date as [String] in `yyyy-MM-dd` format (ISO-8601 calendar system).
 * @return the formatted date
 * @see [DateFormat]
 */
fun Date.formatIsoDate(): String {
    // Uses the default time zone, as parseIsoDate does, so a round trip keeps the same day.
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return isoDateFormat.format(this)
}
