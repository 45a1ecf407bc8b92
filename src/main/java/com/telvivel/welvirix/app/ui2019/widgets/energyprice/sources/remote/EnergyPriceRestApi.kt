/*
 * Performs an authenticated GET for energy prices and turns each outcome into an Either instead of
 * throwing. The request step and the body-reading step are guarded separately: a failure to send
 * or receive is classified by exception type, while a failure to read the body is classified by
 * the response status.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.prepareGet
import java.io.IOException
import java.util.concurrent.CancellationException
import vb.REnergySlots
import app.restclient.RestClientProvider
import app.result.Result2

/**
 * A REST API for getting energy prices from the server
 */
@RuntimeAnnotation
open class EnergyPriceRestApi(private val authenticatedRestClientProvider: RestClientProvider) {

    /**
     * Fetch the REST client
     */
    private suspend fun fetchRestClient(): AuthenticatedRestClient {
        // Throws IllegalStateException when the provider returns no client, so this case is not
        // turned into a Left result.
        return checkNotNull(authenticatedRestClientProvider.getRestClient()) { "No authenticated REST client" }
    }

    /**
     * Fetch the energy prices
     */
    open suspend fun getEnergyPrices(): Either<Result2, REnergySlots> {
        val restClient = fetchRestClient()
        val response = try {
            val result = restClient.httpClient.prepareGet("/api/energy-prices/v1/energy-prices")
            result.execute()
        } catch (e: ResponseException) {
            return Either.Left(Result2.Http(e.response.status.value))
        } catch (e: IOException) {
            return Either.Left(Result2.Network(e))
        } catch (e: CancellationException) {
            return Either.Left(Result2.Cancelled(e))
        } catch (e: Exception) {
            // Reached only by exceptions that none of the three clauses above match, because catch
            // clauses are tried in order.
            e.printStackTrace()
            return Either.Left(Result2.Unexpected(e))
        }
        return try {
            Either.Right(response.body<REnergySlots>())
        } catch (e: Exception) {
            // Any other status, say 404, is reported as Http(404) rather than as a conversion
            // failure.
            val statusCode = response.status.value
            // A 200 response whose body can't be read is a conversion failure
            if (statusCode == 200) {
                Either.Left(Result2.Conversion(e))
            } else {
                Either.Left(Result2.Http(statusCode))
            }
        }
    }
}
