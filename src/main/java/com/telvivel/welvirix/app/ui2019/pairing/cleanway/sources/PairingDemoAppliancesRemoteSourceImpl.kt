/*
 * Calls the REST client for demo appliances, waiting at most TIMEOUT_MS (5000 ms) on the given
 * dispatcher. fetch turns the outcome into an ok or error result. registerDemoHomeAppliance
 * returns null on success and otherwise the Error passed to its callback. Both get the client from
 * the provider on each call.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.ErrorThrowable
import com.telvivel.welvirix.app.utils.extensions.awaitWithTimeout
import com.telvivel.welvirix.app.utils.extensions.awaitWithTimeoutAndFallback
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import app.logging2.loggerOf
import app.demo.state.DemoApplianceResponseError
import app.demo.state.DemoApplianceResponseOk
import app.demo.state.DemoAppliancesResult

class PairingDemoAppliancesRemoteSourceImpl(private val restClientProvider: RestClientProvider,
                                            private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : PairingDemoAppliancesRemoteSource {

    companion object {
        const val TIMEOUT_MS = 5000L
    }

    override suspend fun fetch(): DemoAppliancesResult? {

        return try {
            val promise = restClientProvider.getRestClient().getDemoAppliances()

            val demoAppliances = promise.awaitWithTimeout(timeout = TIMEOUT_MS, dispatcher = ioDispatcher)

            DemoApplianceResponseOk(applianceList = demoAppliances)

        } catch (error: ErrorThrowable) {
            // An ErrorThrowable carries its Error into the result. Any other exception type, apart
            // from a timeout, propagates to the caller.
            DemoApplianceResponseError(error = error.error)
        } catch (timeout: TimeoutCancellationException) {
            // A timeout has no Error to report, so the error result holds null.
            DemoApplianceResponseError(error = null)
        }

    }

    override suspend fun registerDemoHomeAppliance(vib: String, serialNumber: String?): Error? {

        // Stays null unless the error callback runs, so a successful call returns null.
        var errorResult: Error? = null

        val promise = restClientProvider.getRestClient().addDemoVib(vib, serialNumber)

        val errorHandler: (Error?) -> Unit = { error ->
            val message = "Failed to register Demo Appliance due to error: ${error?.messageWithCode}"
            loggerOf(this).error(message)
            errorResult = error
        }

        promise.awaitWithTimeoutAndFallback(
                timeout = TIMEOUT_MS,
                dispatcher = ioDispatcher,
                errorCallback = errorHandler)

        return errorResult
    }
}
