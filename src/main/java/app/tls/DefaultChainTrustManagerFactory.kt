package app.tls

import com.telvivel.welvirix.app.services.security.TrustManagers
import javax.net.ssl.X509TrustManager

/**
 * Factory to build a [X509TrustManager] to validate registered Certificate Authorities.
 * It returns by default a trust manager which validate certificates by Certificate Authorities (CA).
 * If certificate pinning is disabled in the developer settings an all-accepting trust manager will be returned.
 */
class DefaultChainTrustManagerFactory(private val isCertificatePinningDisabled: CertificatePinningDisabledSetting) :
    ChainTrustManagerFactory {
    override fun createChainTrustManager(): X509TrustManager {
        return if (!isCertificatePinningDisabled.isCertificatePinningDisabled())
            TrustManagers.defaultTrustManager
        else
            TrustManagers.trustAllManager
    }
}
