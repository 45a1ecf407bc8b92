/*
 * Use case that returns a one-time pairing token for a haIdentifier as a Result.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.usecases

interface OneTimePairingTokenUseCase {
    suspend fun execute(haIdentifier: String): Result<String>
}
