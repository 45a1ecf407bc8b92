package app.tls

import javax.net.ssl.SSLSocketFactory

/**
 * Provider for creating a [SSLSocketFactory] for a given URL.
 */
interface SslSocketFactoryProvider {
    fun createSslSocketFactory(url: String): SSLSocketFactory
}
