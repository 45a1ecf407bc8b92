package app.tls

import com.telvivel.welvirix.app.utils.AppFeatureFlags

/**
 * Default implementation of [HostnameVerifierDisabledCheck].
 *
 * Hostname verification is disabled in every build except App Store builds.
 */
class DefaultHostnameVerifierDisabledCheck(
    private val buildConfigurationUtil: AppFeatureFlags
) : HostnameVerifierDisabledCheck {
    override fun isHostnameVerifierDisabled(): Boolean = !buildConfigurationUtil.isAppStoreBuild
}
