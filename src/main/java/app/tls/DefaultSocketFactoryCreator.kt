package app.tls

import com.telvivel.welvirix.app.services.security.TlsSocketFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Default implementation of [SocketFactoryCreator] that creates a [TlsSocketFactory] based on the provided [X509TrustManager].
 */
class DefaultSocketFactoryCreator : SocketFactoryCreator {

    override fun createSocketFactory(trustManager: X509TrustManager): SSLSocketFactory =
        TlsSocketFactory(trustManager)
}
