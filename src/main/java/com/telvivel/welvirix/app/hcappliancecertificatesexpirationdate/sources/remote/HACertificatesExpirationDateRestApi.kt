/*
 * Fetches the expiration date over HTTP with an authenticated Ktor client and turns each outcome
 * into an Either. A GET to the endpoint path for the haId is decoded as a string map, and its
 * nextExpirationDate entry becomes the Right value. A decode failure becomes Conversion on status
 * 200 or Http otherwise. ResponseException becomes Http, IOException becomes Network, and other
 * exceptions become Unexpected. Cancellation is rethrown.
 */
package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import java.io.IOException
import java.util.concurrent.CancellationException
import app.restclient.RestClientProvider
import app.result.Result2

@Injectable
open class HACertificatesExpirationDateRestApi(
    private val authenticatedRestClientProvider: RestClientProvider,
) {
    /**
     * Gets authenticated rest client
     */
    private suspend fun getAuthenticatedRestClient(): AuthenticatedRestClient =
        checkNotNull(authenticatedRestClientProvider.getRestClient())

    open suspend fun getHACertificateExpirationDate(haId: String): Either<Result2, String?> {
        // This call sits outside the try, so a null client throws IllegalStateException to the
        // caller instead of becoming a Left.
        val restClient = getAuthenticatedRestClient()
        return try {
            val httpClient: HttpClient = restClient.httpClient

            // The %s in the path takes the haId, so haId "abc" requests
            // "/v1/ha-certificates-expiration/abc".
            val response: HttpResponse = httpClient.get(
                String.format(
                    HACertificatesExpirationDateRemoteConstants.endpointPath,
                    haId,
                ),
            )

            try {
                val responseBody: Map<String, String?> = response.call.body()

                // A body without the key yields Right(null) rather than a Left.
                Either.Right(responseBody[HACertificatesExpirationDateRemoteConstants.nextExpirationDateKey])
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not turned into a Left by the general
                // catch below.
                throw e
            } catch (e: Exception) {
                val statusCode = response.status.value

                if (statusCode == 200) {
                    /**
                     * Response is in a "non-standard" format
                     */
                    Either.Left(Result2.Conversion(e))
                } else {
                    /**
                     * Response is *not* OK, meaning we need to treat it as an error.
                     */
                    Either.Left(Result2.Http(statusCode))
                }
            }
        } catch (e: ResponseException) {
            val statusCode = e.response.status.value

            Either.Left(Result2.Http(statusCode))
        } catch (e: IOException) {
            Either.Left(Result2.Network(e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            Either.Left(Result2.Unexpected(e))
        }
    }
}
