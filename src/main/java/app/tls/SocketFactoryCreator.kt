package app.tls

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Factory to create a [SSLSocketFactory] based on a [X509TrustManager].
 */
interface SocketFactoryCreator {
    fun createSocketFactory(trustManager: X509TrustManager): SSLSocketFactory
}
