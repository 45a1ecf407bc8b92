/*
 * Runs calls through an AuthenticatedRestClient and turns every outcome into an Either of
 * RestError or a value. Each function first runs the caller's block on the wrapped HttpClient and
 * maps any thrown exception to an error kind, then decodes the response body. executeDataRequest
 * expects a DataResponse envelope and unwraps its data or error field, while executeRawRequest
 * decodes T directly. Reified T lets the body type be resolved at each call site.
 */
package com.telvivel.welvirix.shared.restclient.clients.rest.extensions

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import errors.RestError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import model.DataResponse
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Makes a separate client through HttpClient.config with an empty block, so the copy keeps the
 * original configuration.
 */
fun AuthenticatedRestClient.clone() = AuthenticatedRestClient(this.httpClient.config { })

@Suppress("TooGenericExceptionCaught", "PrintStackTrace")
suspend inline fun <reified T> AuthenticatedRestClient.executeDataRequest(block: (HttpClient) -> HttpResponse): Either<RestError, T> {
    // ResponseException is caught before the generic Exception, and this order decides which
    // RestError is returned.
    val response = try {
        block(httpClient)
    } catch (e: ResponseException) {
        return Either.Left(RestError.Http(e.response.status.value))
    } catch (e: IOException) {
        return Either.Left(RestError.Network(e))
    } catch (e: CancellationException) {
        // Cancellation comes back as a Cancelled value rather than being rethrown.
        return Either.Left(RestError.Cancelled(e))
    } catch (e: Exception) {
        e.printStackTrace()
        return Either.Left(RestError.Unexpected(e))
    }

    return try {
        Either.Right(response.body<DataResponse<T>>())
    } catch (e: Exception) {
        val statusCode = response.status.value

        // Only status 200 counts as a decoding fault. A 200 with malformed JSON gives Conversion,
        // while an undecodable 404 or 201 gives Http with that code.
        if (statusCode == 200) Either.Left(RestError.Conversion(e)) else Either.Left(RestError.Http(statusCode))
    }.let { result ->
        when (result) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> result.value.let { data ->
                when {
                    // If both fields are set, data takes precedence and error is ignored.
                    data.data != null -> Either.Right(data.data!!)
                    data.error != null -> Either.Left(RestError.HcaDomain(data.error!!))
                    else -> Either.Left(
                        RestError.Unexpected(
                            IllegalStateException(
                                "HCA Domain error did not contain data nor error property."
                            )
                        )
                    )
                }
            }
        }
    }
}

@Suppress("TooGenericExceptionCaught", "PrintStackTrace")
suspend inline fun <reified T> AuthenticatedRestClient.executeRawRequest(block: (HttpClient) -> HttpResponse): Either<RestError, T> {
    val response = try {
        block(httpClient)
    } catch (e: ResponseException) {
        return Either.Left(RestError.Http(e.response.status.value))
    } catch (e: IOException) {
        return Either.Left(RestError.Network(e))
    } catch (e: CancellationException) {
        return Either.Left(RestError.Cancelled(e))
    } catch (e: Exception) {
        e.printStackTrace()
        return Either.Left(RestError.Unexpected(e))
    }

    return try {
        Either.Right(response.body())
    } catch (e: Exception) {
        val statusCode = response.status.value

        if (statusCode == 200) Either.Left(RestError.Conversion(e)) else Either.Left(RestError.Http(statusCode))
    }
}
