/*
 * Delegates token fetching to a pairing token source, passing its result, which may be null, and
 * its exceptions through unchanged.
 */
package app.pairing.onetimetoken

import com.telvivel.welvirix.app.services.error.ErrorThrowable
import com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.sources.OneTimePairingTokenSource
import kotlinx.coroutines.TimeoutCancellationException

class OneTimePairingTokenRepositoryImpl(
    private val source: OneTimePairingTokenSource
) : OneTimePairingTokenRepository {
    @Throws(ErrorThrowable::class, TimeoutCancellationException::class)
    override suspend fun fetchOneTimeToken(haIdentifier: String): String? {
        return source.fetch(haIdentifier)
    }
}
