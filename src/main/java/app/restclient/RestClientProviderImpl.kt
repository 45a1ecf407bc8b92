/*
 * Exposes the REST connection's status stream of authenticated clients, and reads a single client
 * from that same stream.
 */
package app.restclient

import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import connection.RestConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class RestClientProviderImpl(
    private val restClientRepo: RestConnection
) : RestClientProvider {
    override fun observeRestClient(): Flow<AuthenticatedRestClient?> {
        // distinctUntilChanged drops consecutive equal emissions, so collectors see each change of
        // client only once.
        return restClientRepo.getStatusFlow().distinctUntilChanged()
    }

    override suspend fun getRestClient(): AuthenticatedRestClient? {
        // Suspends until the stream gives its first value, which may be null, then stops
        // collecting.
        return observeRestClient().first()
    }
}
