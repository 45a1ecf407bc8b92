/*
 * Fetches a REST response and turns it into a float by piping the request promise into a second,
 * already-resolved promise, so the conversion runs only once the request resolves.
 */
package app.devicedata

import android.annotation.SuppressLint

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.providers.RestClientProvider

import authorization.RequestProgress
import oauth.RestResponse
import authorization.RestResponseMapper

import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

class RestFloatSource(private val restClientProvider: RestClientProvider): FloatPromiseSource {
    /**
     * The mapped float is resolved immediately, letting the DonePipe hand back a finished promise
     * as the next step of the chain.
     */
    private fun toResolvedPromise(response: RestResponse): Promise<RequestProgress, Error, Float>? = DeferredObject<RequestProgress, Error, Float>()
        .also { it.resolve(RestResponseMapper.toFloat(response)) }
        .promise()

    /**
     * The provider is asked for its client on every call, not once at construction.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun fetchFloat(): Promise<RequestProgress, Error, Float> =
        restClientProvider.getRestClient().fetchRestResponse()
            .then(DonePipe { response -> toResolvedPromise(response) })
}
