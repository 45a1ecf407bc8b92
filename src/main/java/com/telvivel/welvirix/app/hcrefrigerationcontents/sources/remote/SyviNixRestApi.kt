/*
 * Posts object-detection feedback as JSON to the feedback endpoint of one image, using the
 * authenticated Ktor client. Each outcome is sorted into an Either: the body on success, or an
 * HTTP, conversion, network, cancelled or unexpected error. Only cancellation is rethrown.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote

import syvinix.RSyviNix
import app.restclient.RestClientProvider
import errors.RestError as RequestError
import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.shared.restclient.clients.rest.AuthenticatedRestClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.io.IOException
import java.util.concurrent.CancellationException

@Injectable
open class SyviNixRestApi(
  private val authenticatedRestClientProvider: RestClientProvider
) {
  /**
   * The !! throws if the provider has no client, and because this runs before the try, that
   * failure reaches the caller.
   */
  private suspend fun getRestClient(): AuthenticatedRestClient = authenticatedRestClientProvider.getRestClient()!!

  // Failures are caught here and not passed on to the caller
  suspend fun sendObjectDetectionMultipleFeedback(imageId: String, rSyviNix: RSyviNix) {
    val restClient = getRestClient()
    try {
      val httpClient = restClient.httpClient
      val response = HttpStatement(
        HttpRequestBuilder().apply {
          url("api/ai/smartgroceries/odss/v1/images/$imageId/feedback")
          contentType(ContentType.Application.Json)
          setBody(rSyviNix)
          method = HttpMethod.Post
        },
        httpClient
      ).execute()
      try {
        // Reading the body can throw, so a reply that arrived is still sorted by its status code
        // in the catch below.
        Either.Right(response.body<Any>())
      } catch (e: Exception) {
        // A 200 response with an unreadable body is reported apart from other status codes
        val status = response.status.value
        if (status == 200) {
          Either.Left(RequestError.Conversion(e))
        } else {
          Either.Left(RequestError.Http(status))
        }
      }
    } catch (e: ResponseException) {
      // Ktor response validation raises this for error statuses; only the status code is kept.
      Either.Left(RequestError.Http(e.response.status.value))
    } catch (e: IOException) {
      Either.Left(RequestError.Network(e))
    } catch (e: CancellationException) {
      // Kotlin coroutines use this same JVM exception type for cancellation, so rethrowing it lets
      // an enclosing coroutine stop.
      Either.Left(RequestError.Cancelled(e))
      throw e
    } catch (e: Exception) {
      // This catch-all comes last so that the specific exception types above are matched first.
      e.printStackTrace()
      Either.Left(RequestError.Unexpected(e))
    }
  }
}
