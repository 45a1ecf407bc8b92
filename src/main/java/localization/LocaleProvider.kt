/*
 * Exposes the active locale and whether times use a 24-hour clock.
 */
package localization

import java.util.Locale

interface LocaleProvider {
    val locale: Locale
    fun is24HourClock(): Boolean
}
