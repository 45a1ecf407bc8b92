/*
 * Chooses the trust manager by destination host, and looks up the hub backend anew on every call,
 * so a backend change applies to the next factory created.
 */
package app.tls

import com.telvivel.welvirix.app.utils.UriUtils
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Provider of a [SSLSocketFactory] for a given URL based on Hub backend configuration.
 */
class HubSslSocketFactoryProvider(
    private val pinnedTrustManagerFactory: PinnedTrustManagerFactory,
    private val chainTrustManagerFactory: ChainTrustManagerFactory,
    private val socketFactoryCreator: SocketFactoryCreator,
    private val backendServiceProvider: BackendServiceProvider
) : SslSocketFactoryProvider {

    override fun createSslSocketFactory(url: String): SSLSocketFactory {
        val hubBackend = backendServiceProvider.getBackendService().hubBackend
        // For example, if the url has the same host as the hub REST address, the backend's pinned
        // manager is used, and any other host gets the chain manager.
        val trustManager: X509TrustManager = when {
            UriUtils.isSameHost(hubBackend.restAddress, url)
            -> pinnedTrustManagerFactory.createPinnedTrustManager(hubBackend)
            else
            -> chainTrustManagerFactory.createChainTrustManager()
        }

        return socketFactoryCreator.createSocketFactory(trustManager)
    }
}
