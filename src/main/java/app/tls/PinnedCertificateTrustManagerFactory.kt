package app.tls

import com.telvivel.welvirix.app.services.security.TrustManagers
import com.telvivel.welvirix.app.services.specification.HubBackend
import javax.net.ssl.X509TrustManager

/**
 * Factory to build a [X509TrustManager] with the pinned certificate of the given [HubBackend].
 * If certificate pinning is disabled in the developer settings or the backend doesn't use it,
 * an all-accepting trust manager will be returned.
 */
class PinnedCertificateTrustManagerFactory(private val isCertificatePinningDisabled: CertificatePinningDisabledSetting) :
    PinnedTrustManagerFactory {
    override fun createPinnedTrustManager(hubBackend: HubBackend): X509TrustManager {
        return if (!isCertificatePinningDisabled.isCertificatePinningDisabled() && hubBackend.isTlsEnabled)
            TrustManagers.getTrustManager(hubBackend.trustManagersType)
        else
            TrustManagers.trustAllManager
    }
}
