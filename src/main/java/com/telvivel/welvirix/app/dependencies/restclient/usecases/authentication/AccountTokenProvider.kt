/*
 * Reads the stored account's last token response and hands its access and refresh tokens to
 * callers that need bearer tokens.
 */
package com.telvivel.welvirix.app.dependencies.restclient.usecases.authentication

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import tokens.AccessToken
import tokens.RefreshToken
import auth.GetBearerTokensUseCase

class AccountTokenProvider(
    private val accountSource: AccountSource,
    private val secretKeyValueStore: SecureKeyValueStore
) : GetBearerTokensUseCase {
    override suspend fun getBearerTokens(): Pair<AccessToken?, RefreshToken?> {
        // Any missing link in this chain (no account, no auth state or no last response) gives
        // null tokens rather than an error.
        val tokenResponse = accountSource.getAccount()?.getAuthState(secretKeyValueStore)?.lastTokenResponse
        return Pair(tokenResponse?.accessToken?.let { AccessToken(it) },
            tokenResponse?.refreshToken?.let { RefreshToken(it) })
    }
}
