/*
 * Builds ELK log entries by stamping each message with the caller's thread name, the current time
 * and the app, phone and OS versions.
 */
package app.logging4

import app.time.ApplianceSettingsProvider
import com.telvivel.welvirix.app.services.logging.data.ElkRawEntry
import com.telvivel.welvirix.shared.utilities.providers.AppVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.OSVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.PhoneVersionProvider

class ElkLogEntryFactory(
    private val getCurrentTimeMillisUC: ApplianceSettingsProvider,
    private val appVersionProvider: AppVersionProvider,
    private val phoneVersionProvider: PhoneVersionProvider,
    private val osVersionProvider: OSVersionProvider,
) : LogEntryFactory {
    /**
     * The tag is built by string interpolation, so a null tag on thread "main" becomes "null
     * [main]". The time comes from ApplianceSettingsProvider, not directly from the system clock.
     */
    override fun createEntry(priority: Int, tag: String?, message: String, t: Throwable?): ElkRawEntry {
        return ElkRawEntry(
            priority = priority,
            tag = "$tag [${Thread.currentThread().name}]",
            message = message,
            t = t,
            currentTime = getCurrentTimeMillisUC.currentTimeMillis(),
            appVersion = appVersionProvider.getAppVersionWithPackageAndBuildNumber(),
            phoneVersion = phoneVersionProvider.get(),
            osVersion = osVersionProvider.get(),
        )
    }
}
