/*
 * Formats a Date with the format CacheProvider.getDateFormat returns for a null argument. The
 * format is fetched again on every call rather than kept in a field.
 */
package app.resources

import com.telvivel.welvirix.app.utils.providers.CacheProvider
import java.util.Date

class DateTimeFormatter(
    private val dateTimeFormatProvider: CacheProvider
) : DateFormatter {
    override fun formatDate(date: Date): String {
        val dateFormat = dateTimeFormatProvider.getDateFormat(null)
        return dateFormat.format(date)
    }
}
