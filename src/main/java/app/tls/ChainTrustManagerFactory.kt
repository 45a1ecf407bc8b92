package app.tls

import javax.net.ssl.X509TrustManager

/**
 * Factory to create a [X509TrustManager] which validates certificates by Certificate Authorities (CA).
 */
interface ChainTrustManagerFactory {
    fun createChainTrustManager(): X509TrustManager
}
