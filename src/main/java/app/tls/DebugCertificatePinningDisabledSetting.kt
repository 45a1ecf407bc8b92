package app.tls

import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.app.utils.providers.UserSettingsProvider

/**
 * Debug implementation of [CertificatePinningDisabledSetting]
 * Returns a saved userdefined value in case of a non App Store build.
 * In case of an App Store build certificate pinning can not be disabled.
 */
class DebugCertificatePinningDisabledSetting(
    private val buildConfigurationUtil: AppFeatureFlags,
    private val userSettingsProvider: UserSettingsProvider
) : CertificatePinningDisabledSetting {
    override fun isCertificatePinningDisabled(): Boolean {
        return if (!buildConfigurationUtil.isAppStoreBuild) {
            userSettingsProvider.getUserSettings().certificatePinningDisabledProperty.get()
        } else
            false
    }
}
