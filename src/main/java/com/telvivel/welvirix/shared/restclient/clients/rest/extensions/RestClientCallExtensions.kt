/*
 * Runs calls on a plain RestClient. Exceptions from the caller's block become RestError values,
 * and the body is decoded directly into T, using the same mapping as the authenticated raw
 * request.
 */
package com.telvivel.welvirix.shared.restclient.clients.rest.extensions

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.shared.restclient.clients.rest.RestClient
import errors.RestError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import java.io.IOException
import java.util.concurrent.CancellationException

@Suppress("TooGenericExceptionCaught", "PrintStackTrace")
suspend inline fun <reified T> RestClient.executeRequest(block: (HttpClient) -> HttpResponse): Either<RestError, T> {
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

        // A decode failure on status 200 becomes Conversion. On any other status, such as a 500
        // returning an HTML page, it becomes Http with that code.
        if (statusCode == 200) Either.Left(RestError.Conversion(e)) else Either.Left(RestError.Http(statusCode))
    }
}
