/*
 * Wraps the repository's token lookup in a Result, so callers get success or failure instead of an
 * exception, and a null token counts as failure.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.usecases

import app.pairing.onetimetoken.OneTimePairingTokenRepository

class GetOneTimePairingTokenUCImpl(
        private val repo: OneTimePairingTokenRepository
) : OneTimePairingTokenUseCase {

    override suspend fun execute(haIdentifier: String): Result<String> {
        return try {
            val hcToken = repo.fetchOneTimeToken(haIdentifier) ?: throw IllegalStateException("No one-time pairing token for $haIdentifier")
            Result.success(hcToken)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }
}
