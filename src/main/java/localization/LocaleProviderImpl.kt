/*
 * Implements the locale contract by delegating both the locale and the 24-hour check to a
 * LocalizedTimeSource, reading it again on every access.
 */
package localization

import java.util.Locale
import timesource.LocalizedTimeSource

internal class LocaleProviderImpl(private val localizedTimeSource: LocalizedTimeSource) : LocaleProvider {
    override val locale: Locale
        get() = localizedTimeSource.locale

    override fun is24HourClock(): Boolean = localizedTimeSource.is24HourClock()
}
