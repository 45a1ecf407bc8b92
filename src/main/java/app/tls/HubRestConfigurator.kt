/*
 * Applies TLS settings for a hub backend to two REST configurers on each applyRestConfig call. The
 * plain security configurer gets a config built from the chain trust manager, while the
 * authenticated client for the backend's REST address gets one built from the pinned trust
 * manager. Both configs share the same socket factory creation and hostname verification flag, and
 * every call builds new trust managers and socket factories rather than reusing earlier ones.
 */
package app.tls

import app.restclient.RestClientConfigurer
import app.restclient.SecurityConfigurer
import config.SecurityConfig
import com.telvivel.welvirix.app.services.specification.HubBackend
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Configures the REST clients with the SSL socket factory, the trust manager
 * and the host name verification setting.
 */
class HubRestConfigurator(
    private val pinnedTrustManagerFactory: PinnedTrustManagerFactory,
    private val chainTrustManagerFactory: ChainTrustManagerFactory,
    private val socketFactoryCreator: SocketFactoryCreator,
    private val hostnameVerifierDisabledCheck: HostnameVerifierDisabledCheck,
    private val setRestConfig: SecurityConfigurer,
    private val setAuthenticatedRestConfig: RestClientConfigurer
) : RestConfigApplier {

    /**
     * The socket factory is created from the same trust manager stored in the config, so both
     * apply the same certificate checks.
     */
    private fun buildSslConfig(hubBackend: HubBackend): SecurityConfig {
        val trustManager: X509TrustManager =
            pinnedTrustManagerFactory.createPinnedTrustManager(hubBackend)
        val socketFactory: SSLSocketFactory = socketFactoryCreator.createSocketFactory(trustManager)
        val disableHostnameVerification = hostnameVerifierDisabledCheck.isHostnameVerifierDisabled()

        return SecurityConfig(socketFactory, trustManager, disableHostnameVerification)
    }

    private fun buildDefaultSslConfig(): SecurityConfig {
        val trustManager: X509TrustManager = chainTrustManagerFactory.createChainTrustManager()
        val socketFactory: SSLSocketFactory = socketFactoryCreator.createSocketFactory(trustManager)
        val disableHostnameVerification = hostnameVerifierDisabledCheck.isHostnameVerifierDisabled()

        return SecurityConfig(socketFactory, trustManager, disableHostnameVerification)
    }

    override fun applyRestConfig(hubBackend: HubBackend) {
        setRestConfig.configureSecurity(buildDefaultSslConfig())
        setAuthenticatedRestConfig.configureRestClient(
            hubBackend.restAddress,
            buildSslConfig(hubBackend)
        )
    }
}
