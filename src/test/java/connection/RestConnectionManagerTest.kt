/*
 * Runs RestConnectionManager against an in-memory settings store and a provider that records every
 * updateAuthenticatedClient call. The assertions can then compare the exact address, language and
 * config of each rebuild, in call order, and check the device config the provider was handed.
 */
package connection

import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient
import config.SecurityConfig
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import restclient.RestClientProvider
import restclient.RestClientSettings

/**
 * The rest connection stores address, language and TLS setup first and then rebuilds the
 * authenticated client from what is stored, so a language change keeps the address it connected to.
 */
class RestConnectionManagerTest {

    /**
     * Plain fields with no persistence, so the test can read back what the manager stored, as the
     * assertSame on authenticatedSecurityConfig does.
     */
    private class Settings : RestClientSettings {
        override var restLanguage: String? = null
        override var restAddress: String? = null
        override var securityConfig: SecurityConfig? = null
        override var authenticatedSecurityConfig: SecurityConfig? = null
    }

    /**
     * Its client flows stay null because the test only inspects the calls made on the provider,
     * never the clients it would build.
     */
    private class Provider : RestClientProvider {
        /**
         * Each rebuild request appends one triple in call order, so index 0 comes from connect and
         * index 1 from setLanguage.
         */
        val updates = mutableListOf<Triple<String?, String?, SecurityConfig?>>()
        var deviceConfig: SecurityConfig? = null
        override val deviceClientFlow: StateFlow<RestClient?> = MutableStateFlow(null)
        override val authenticatedClientFlow: StateFlow<AuthenticatedRestClient?> = MutableStateFlow(null)
        override fun setSecurityConfig(securityConfig: SecurityConfig?) {
            deviceConfig = securityConfig
        }
        override fun updateAuthenticatedClient(restAddress: String?, restLanguage: String?, authenticatedSecurityConfig: SecurityConfig?) {
            updates += Triple(restAddress, restLanguage, authenticatedSecurityConfig)
        }
    }

    /**
     * Every call builds a new instance, so the config given to setSecurityConfig differs by
     * identity from the one given to connect, which keeps the assertSame checks meaningful.
     */
    private fun securityConfig() = SecurityConfig(
        SSLSocketFactory.getDefault() as SSLSocketFactory,
        object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        },
    )

    @Test
    fun connectThenLanguageRebuildsClientFromStoredSettings() {
        val settings = Settings()
        val provider = Provider()
        val connection = RestConnectionManager(settings, provider)
        val config = securityConfig()

        // No language has been set yet, so the first rebuild is expected to carry a null language.
        connection.connect("https://127.0.0.1:8443/api/", config)
        connection.setLanguage("de-DE")

        // Exactly one rebuild per call, and the second one must reuse the stored address and
        // config rather than taking new ones.
        assertEquals(2, provider.updates.size)
        assertEquals(Triple("https://127.0.0.1:8443/api/", null, config), provider.updates[0])
        assertEquals(Triple("https://127.0.0.1:8443/api/", "de-DE", config), provider.updates[1])

        val authenticated = securityConfig()
        // A single call is expected both to store the config as authenticatedSecurityConfig and to
        // pass it on to the provider's setSecurityConfig.
        connection.setSecurityConfig(authenticated)
        assertSame(authenticated, settings.authenticatedSecurityConfig)
        assertSame(authenticated, provider.deviceConfig)
    }
}
