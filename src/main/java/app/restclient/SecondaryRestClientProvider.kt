/*
 * Contract exposing the secondary REST client as a stream and as a single suspended read, either
 * possibly null.
 */
package app.restclient

import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient as SecondaryRestClient
import kotlinx.coroutines.flow.Flow

interface SecondaryRestClientProvider {
    fun observeSecondaryRestClient(): Flow<SecondaryRestClient?>
    suspend fun getSecondaryRestClient(): SecondaryRestClient?
}
