/*
 * Exposes the REST connection's client stream as the secondary client, and reads a single client
 * from that same stream.
 */
package app.restclient

import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient as SecondaryRestClient
import connection.RestConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class SecondaryRestClientProviderImpl(
    private val restClientRepo: RestConnection
) : SecondaryRestClientProvider {
    override fun observeSecondaryRestClient(): Flow<SecondaryRestClient?> {
        // distinctUntilChanged drops consecutive equal clients, so an unchanged client is not
        // emitted twice in a row.
        return restClientRepo.getClientFlow().distinctUntilChanged()
    }

    override suspend fun getSecondaryRestClient(): SecondaryRestClient? {
        // Returns the first value the stream gives, null included, and cancels collection
        // afterwards.
        return observeSecondaryRestClient().first()
    }
}
