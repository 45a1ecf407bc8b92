/*
 * Publishes a device REST client and an authenticated REST client as state flows, each of which
 * may be null. The setter and the update method replace the current client, built from the
 * configuration they are given.
 */
package restclient

import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient
import config.SecurityConfig
import kotlinx.coroutines.flow.StateFlow

interface RestClientProvider {
    val deviceClientFlow: StateFlow<RestClient?>
    val authenticatedClientFlow: StateFlow<AuthenticatedRestClient?>

    fun setSecurityConfig(securityConfig: SecurityConfig?)

    fun updateAuthenticatedClient(
        restAddress: String?,
        restLanguage: String?,
        authenticatedSecurityConfig: SecurityConfig?,
    )
}
