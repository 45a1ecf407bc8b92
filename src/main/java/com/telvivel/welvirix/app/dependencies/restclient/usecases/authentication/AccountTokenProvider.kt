package com.telvivel.welvirix.app.dependencies.restclient.usecases.authentication

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import tokens.AccessToken
import tokens.RefreshToken
import tokenusecases.GetBearerTokensUseCase

class AccountTokenProvider(
    private val accountSource: AccountSource,
    private val secretKeyValueStore: KeyValueStore
) : GetBearerTokensUseCase {
    /**
     * Each token is null on its own when there is no stored account or the response lacks it, so
     * callers may get one without the other.
     */
    override suspend fun getBearerTokens(): Pair<AccessToken?, RefreshToken?> {
        val tokenResponse = accountSource.getAccount()?.getTokenResponse(secretKeyValueStore)
        return Pair(tokenResponse?.g()?.let { AccessToken(it) },
            tokenResponse?.u()?.let { RefreshToken(it) })
    }
}
