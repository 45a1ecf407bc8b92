package app.tls

import com.telvivel.welvirix.app.services.specification.HubBackend
import javax.net.ssl.X509TrustManager

/**
 * Factory to create a [X509TrustManager] that validates the certificate against a pinned certificate.
 */
interface PinnedTrustManagerFactory {
    fun createPinnedTrustManager(hubBackend: HubBackend): X509TrustManager
}
