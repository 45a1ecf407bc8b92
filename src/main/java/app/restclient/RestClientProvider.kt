/*
 * Contract exposing the authenticated REST client both as a stream and as a single suspended read,
 * either possibly null.
 */
package app.restclient

import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import kotlinx.coroutines.flow.Flow

interface RestClientProvider {
    fun observeRestClient(): Flow<AuthenticatedRestClient?>
    suspend fun getRestClient(): AuthenticatedRestClient?
}
