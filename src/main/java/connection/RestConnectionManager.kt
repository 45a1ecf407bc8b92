/*
 * Implements the connection by storing address, language and security configs in a settings object
 * and pushing them to a client provider, whose nullable client flows are exposed with nulls
 * removed.
 */
package connection

import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient

import config.SecurityConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

import restclient.RestClientProvider
import restclient.RestClientSettings

class RestConnectionManager(private val restInformationSource: RestClientSettings,
                            private val restClientSource: RestClientProvider) : RestConnection {

    /**
     * filterNotNull drops null emissions, so collectors see only existing clients.
     */
    override fun getClientFlow(): Flow<RestClient> = restClientSource.deviceClientFlow.filterNotNull()

    override fun getStatusFlow(): Flow<AuthenticatedRestClient> = restClientSource.authenticatedClientFlow.filterNotNull()


    /**
     * Reads all three values back from the settings, so callers must store their changes before
     * calling it.
     */
    private fun connectWithStoredConfig() {
        val address = restInformationSource.restAddress
        val language = restInformationSource.restLanguage
        val securityConfig = restInformationSource.securityConfig
        restClientSource.updateAuthenticatedClient(restAddress = address, restLanguage = language, authenticatedSecurityConfig = securityConfig)
    }
    /**
     * Pushes only the separate authenticated config to the provider, with no address or language.
     */
    private fun applySecurityConfig() {
        val newSecurityConfig = restInformationSource.authenticatedSecurityConfig
        restClientSource.setSecurityConfig(newSecurityConfig)
    }

    override fun setLanguage(language: String) {
        restInformationSource.restLanguage = language
        connectWithStoredConfig()
    }

    override fun connect(restAddress: String, securityConfig: SecurityConfig) {
        restInformationSource.restAddress = restAddress
        // Both values are stored first so the single push sees the new address and config
        // together.
        restInformationSource.securityConfig = securityConfig
        connectWithStoredConfig()
    }

    override fun reconnect() {
        connectWithStoredConfig()
    }

    override fun setSecurityConfig(securityConfig: SecurityConfig) {
        restInformationSource.authenticatedSecurityConfig = securityConfig
        applySecurityConfig()
    }
}
