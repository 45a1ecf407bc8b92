/*
 * Suspending lookup of a one-time pairing token for a haIdentifier, which may fail with
 * ErrorThrowable or a timeout.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.sources

import com.telvivel.welvirix.app.services.error.ErrorThrowable
import kotlinx.coroutines.TimeoutCancellationException

interface OneTimePairingTokenSource {
    @Throws(ErrorThrowable::class, TimeoutCancellationException::class)
    suspend fun fetch(haIdentifier: String): String
}
