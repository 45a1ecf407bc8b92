/*
 * Builds REST clients from configuration and exposes them as read-only state flows. The cache and
 * log configs and both bearer-token use cases come in through the constructor and are shared by
 * every client built. setSecurityConfig rebuilds the device client, and updateAuthenticatedClient
 * rebuilds the authenticated one. Each call creates a fresh client and replaces the flow value,
 * and null input clears the flow back to null.
 */
package restclient

import auth.GetBearerTokensUseCase
import auth.RefreshBearerTokensUseCase
import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.authenticatedRestClientImpl
import com.telvivel.welvirix.shared.restclient.clients.rest.createRestClient
import config.CacheConfig
import config.LogConfig
import config.SecurityConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class RestClientProviderImpl(
    private val cacheConfig: CacheConfig,
    private val logConfig: LogConfig,
    private val getBearerTokensUC: GetBearerTokensUseCase,
    private val refreshBearerTokensUC: RefreshBearerTokensUseCase,
) : RestClientProvider {
    /**
     * Both flows start at null, so observers must handle a missing client until the matching
     * setter has run.
     */
    private val mutableDeviceClientFlow = MutableStateFlow<RestClient?>(null)
    private val mutableAuthenticatedClientFlow = MutableStateFlow<AuthenticatedRestClient?>(null)

    /**
     * Callers get a StateFlow view, so only this class assigns new values.
     */
    override val deviceClientFlow: StateFlow<RestClient?>
        get() = mutableDeviceClientFlow

    override val authenticatedClientFlow: StateFlow<AuthenticatedRestClient?>
        get() = mutableAuthenticatedClientFlow

    override fun setSecurityConfig(securityConfig: SecurityConfig?) {
        // A null config clears the device client instead of keeping the previous one.
        mutableDeviceClientFlow.value = if (securityConfig != null) createDeviceClient(securityConfig) else null
    }

    override fun updateAuthenticatedClient(
        restAddress: String?,
        restLanguage: String?,
        authenticatedSecurityConfig: SecurityConfig?,
    ) {
        // The authenticated client is only available once address, language and config are all known
        mutableAuthenticatedClientFlow.value = if (restAddress != null && restLanguage != null && authenticatedSecurityConfig != null) {
            createAuthenticatedClient(restAddress, restLanguage, authenticatedSecurityConfig)
        } else {
            null
        }
    }

    /**
     * Passes the shared configs and both token use cases to the authenticated client factory, and
     * adds the address and language that the device client never receives.
     */
    private fun createAuthenticatedClient(
        restAddress: String,
        restLanguage: String,
        authenticatedSecurityConfig: SecurityConfig,
    ): AuthenticatedRestClient =
        authenticatedRestClientImpl(
            securityConfig = authenticatedSecurityConfig,
            cacheConfig = cacheConfig,
            logConfig = logConfig,
            restAddress = restAddress,
            restLanguage = restLanguage,
            getBearerTokensUC = getBearerTokensUC,
            refreshBearerTokensUC = refreshBearerTokensUC,
        )

    /**
     * The device client gets only the three configs, with no address, language or token use cases.
     */
    private fun createDeviceClient(securityConfig: SecurityConfig): RestClient =
        createRestClient(
            cacheConfig = cacheConfig,
            logConfig = logConfig,
            securityConfig = securityConfig,
        )
}
