package timesource

import java.util.Locale

/**
 * The user's locale and clock preference, as the system settings give them.
 */
interface LocalizedTimeSource {
    val locale: Locale

    fun is24HourClock(): Boolean
}
