/*
 * Fetches teasers over an authenticated Ktor client and returns every outcome as an Either instead
 * of throwing. Each public method runs two stages: first the GET call, whose failures map by
 * exception type to a RestError, then decoding of a DataResponse envelope, where data, error or
 * neither picks Right or Left. The two methods differ only in path, query and payload type.
 */
package com.telvivel.welvirix.app.hcteasers.sources.remote

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import java.io.IOException
import java.util.concurrent.CancellationException
import model.DataResponse
import app.restclient.RestClientProvider
import errors.RestError as Result
import teaser.model.RTeaser as TeaserModel

@RuntimeAnnotation
open class TeasersRestApi(private val authenticatedRestClientProvider: RestClientProvider) {

    companion object {
        private const val teasersPath = "/account/teasers"
        private const val orderedTeasersPath = "/account/teasers/ordered"
        private const val placementParam = "placement"
    }

    /**
     * A new client is fetched from the provider on each call and asserted non-null. A null here
     * throws outside the try blocks below, so it reaches the caller instead of becoming a Left.
     */
    private suspend fun obtainRestClient() = authenticatedRestClientProvider.getRestClient()!!

    /**
     * Returns teasers grouped by placement key, exactly as the envelope's data map holds them.
     */
    open suspend fun getOrderedTeasers(placements: List<String>): Either<Result, Map<String, List<TeaserModel>>> {
        val restClient = obtainRestClient()

        val response = try {
            restClient
                    .httpClient
                    .get(orderedTeasersPath) {
                        // All placements go in one comma-joined parameter, so ["home", "cart"]
                        // becomes placement=home,cart, and an empty list sends an empty value.
                        parameter(placementParam, placements.joinToString(","))
                    }
        } catch (e: ResponseException) {
            return Either.Left(Result.Http(e.response.status.value))
        } catch (e: IOException) {
            return Either.Left(Result.Network(e))
        } catch (e: CancellationException) {
            return Either.Left(Result.Cancelled(e))
        } catch (e: Exception) {
            e.printStackTrace()
            return Either.Left(Result.Unexpected(e))
        }

        return try {
            val data = response.body<DataResponse<Map<String, List<TeaserModel>>>>()
            // Data takes precedence over error, so an envelope carrying both yields Right, and one
            // carrying neither becomes Unexpected.
            data.data?.let { payload ->
                Either.Right(payload)
            } ?: data.error?.let { errorInfo ->
                Either.Left(Result.HcaDomain(errorInfo))
            } ?: Either.Left(Result.Unexpected(IllegalStateException("HCA Domain error did not contain data nor error property.")))
        } catch (e: Exception) {
            val statusValue = response.status.value
            // A successful status with an unreadable body is a conversion failure
            if (statusValue == 200) {
                Either.Left(Result.Conversion(e))
            } else {
                // Any other status, such as a 404 whose body is not an envelope, is reported as
                // Http(404), keeping the status instead of the parse error.
                Either.Left(Result.Http(statusValue))
            }
        }

    }

    /**
     * Follows the same flow as getOrderedTeasers, but sends no query and expects a flat list
     * payload.
     */
    open suspend fun getTeasers(): Either<Result, List<TeaserModel>> {
        val restClient = obtainRestClient()

        val response = try {
            restClient
                    .httpClient
                    .get(teasersPath)
        } catch (e: ResponseException) {
            return Either.Left(Result.Http(e.response.status.value))
        } catch (e: IOException) {
            return Either.Left(Result.Network(e))
        } catch (e: CancellationException) {
            return Either.Left(Result.Cancelled(e))
        } catch (e: Exception) {
            e.printStackTrace()
            return Either.Left(Result.Unexpected(e))
        }

        return try {
            val data = response.body<DataResponse<List<TeaserModel>>>()
            data.data?.let { payload ->
                Either.Right(payload)
            } ?: data.error?.let { errorInfo ->
                Either.Left(Result.HcaDomain(errorInfo))
            } ?: Either.Left(Result.Unexpected(IllegalStateException("HCA Domain error did not contain data nor error property.")))
        } catch (e: Exception) {
            val statusValue = response.status.value
            // A successful status with an unreadable body is a conversion failure
            if (statusValue == 200) {
                Either.Left(Result.Conversion(e))
            } else {
                Either.Left(Result.Http(statusValue))
            }
        }

    }
}
