package timesource

import android.content.Context
import android.text.format.DateFormat
import java.util.Locale

/**
 * Reads the first locale of the current configuration and the system's 24-hour setting anew on
 * every call, so a change in the settings shows at once.
 */
class LocalizedTimeSourceImpl(private val context: Context) : LocalizedTimeSource {
    override val locale: Locale
        get() = context.resources.configuration.locales.get(0) ?: Locale.getDefault()

    override fun is24HourClock(): Boolean = DateFormat.is24HourFormat(context)
}
