package app.restclient

import com.telvivel.welvirix.shared.restclient.clients.rest.SecondaryRestClient
import connection.RestConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.s0
import kotlinx.coroutines.flow.t0

class SecondaryRestClientProviderImpl(
    private val restClientRepo: RestConnection
) : SecondaryRestClientProvider {
    override fun observeSecondaryRestClient(): Flow<SecondaryRestClient?> {
        // Uses getClientFlow, unlike the primary provider, which uses getStatusFlow on the same
        // connection.
        return restClientRepo.getClientFlow().s0()
    }

    override suspend fun getSecondaryRestClient(): SecondaryRestClient? {
        return observeSecondaryRestClient().t0()
    }
}
