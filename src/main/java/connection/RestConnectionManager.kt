package connection

import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient2

import security.SecurityConfig

import kotlinx.coroutines.flow.Flow

import restclient.RestClientProvider
import restclient.RestClientSettings

class RestConnectionManager(private val restInformationSource: RestClientSettings,
                            private val restClientSource: RestClientProvider) : RestConnection {

    override fun getClientFlow(): Flow<RestClient2> = restClientSource.getDeviceClientFlow()

    override fun getStatusFlow(): Flow<AuthenticatedRestClient> = restClientSource.getAuthenticatedClientFlow()


    /**
     * Reads address, language and security config back from settings on each call, so every
     * reconnect uses the latest stored values.
     */
    private fun connectWithStoredConfig() {
        val address = restInformationSource.getRestAddress()
        val language = restInformationSource.getRestLanguage()
        val securityConfig = restInformationSource.getSecurityConfig()
        restClientSource.updateAuthenticatedClient(language, address, securityConfig)
    }
    /**
     * Only swaps the provider's security config, taken from the authenticated setting; the client
     * is not rebuilt.
     */
    private fun applySecurityConfig() {
        val newSecurityConfig = restInformationSource.getAuthenticatedSecurityConfig()
        restClientSource.setSecurityConfig(newSecurityConfig)
    }

    /**
     * Stored first so the reconnect picks it up.
     */
    override fun setLanguage(language: String) {
        restInformationSource.setRestLanguage(language)
        connectWithStoredConfig()
    }

    /**
     * Both values must be stored before connecting, because connectWithStoredConfig reads them
     * back from settings.
     */
    override fun connect(restAddress: String, securityConfig: SecurityConfig) {
        restInformationSource.setRestAddress(restAddress)
        restInformationSource.setSecurityConfig(securityConfig)
        connectWithStoredConfig()
    }

    override fun reconnect() {
        connectWithStoredConfig()
    }

    override fun setSecurityConfig(securityConfig: SecurityConfig) {
        restInformationSource.setAuthenticatedSecurityConfig(securityConfig)
        applySecurityConfig()
    }
}
