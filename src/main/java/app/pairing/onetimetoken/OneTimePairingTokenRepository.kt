/*
 * Contract for fetching a one-time pairing token for an appliance, which may fail with an app
 * error or a timeout.
 */
package app.pairing.onetimetoken

import com.telvivel.welvirix.app.services.error.ErrorThrowable
import kotlinx.coroutines.TimeoutCancellationException

interface OneTimePairingTokenRepository {
    @Throws(ErrorThrowable::class, TimeoutCancellationException::class)
    suspend fun fetchOneTimeToken(haIdentifier: String): String?
}
