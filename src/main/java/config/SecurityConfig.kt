package config

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS setup of the rest-client library. allowAllHosts turns the host name verification off.
 */
data class SecurityConfig(
    val sslSocketFactory: SSLSocketFactory,
    val trustManager: X509TrustManager,
    val allowAllHosts: Boolean = false
)
