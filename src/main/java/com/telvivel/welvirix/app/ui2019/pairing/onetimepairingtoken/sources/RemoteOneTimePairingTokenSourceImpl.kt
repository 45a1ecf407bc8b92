/*
 * Fetches a one-time pairing token over REST and unpacks it from a nested map reply. fetch gets a
 * client from RestClientProvider and waits for its promise on the IO dispatcher, for no longer
 * than the shared timeout. It then reads result["data"]["token"]. Any problem with the reply's
 * shape becomes a single app internal error built by ErrorFactory.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.sources

import com.telvivel.welvirix.app.services.error.ErrorThrowable
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.utils.extensions.awaitWithTimeout
import com.telvivel.welvirix.app.utils.factories.ErrorFactory
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import app.logging2.loggerOf

class RemoteOneTimePairingTokenSourceImpl(
    private val restClientProvider: RestClientProvider,
    private val errorFactory: ErrorFactory,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : OneTimePairingTokenSource {

    @Throws(ErrorThrowable::class, TimeoutCancellationException::class)
    override suspend fun fetch(haIdentifier: String): String {
        loggerOf(this).debug("Get One Time Pairing Token from remote")
        val promise = restClientProvider.getRestClient().getOneTimePairingToken(haIdentifier)
        // The wait sits outside the try, so a timeout or other failure while waiting reaches the
        // caller unchanged instead of being mapped.
        val promiseResult = promise.awaitWithTimeout(PairingTokenSourceDefaults.TIMEOUT_MILLIS, ioDispatcher)
        // For example, {data={token=abc}} returns "abc", while a non-map reply, missing or non-map
        // data, a non-string token or "" each throw here and land in the catch.
        try {
            if (promiseResult !is Map<*, *>) throw Exception("Wrong RestResult, is not Map ")
            val data = promiseResult["data"]
            if (data == null || data !is Map<*, *>) throw Exception("No data in provided REST result")
            val token = data["token"] as? String ?: throw Exception("No token provided in data Map")
            if (token.isEmpty()) throw Exception("Empty token provided in data Map")
            return token
        } catch (ignored: Throwable) {
            loggerOf(this).warn("could not deserialize REST data :$promiseResult")
            // Every parse failure becomes SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE, and the caught
            // exception is dropped, so only the raw reply is logged.
            throw errorFactory.createAppInternalError(InternalErrorCode.SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE)
                .toThrowable()
        }
    }
}
