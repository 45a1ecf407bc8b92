/*
 * Turns the login manager's callback-based token handling into a suspending refresh. The refresh
 * reports an invalid-token HTTP error to the login manager with a callback, then suspends. It
 * resumes with whatever tokens the callback saves, or with two nulls if it clears them.
 */
package com.telvivel.welvirix.app.dependencies.restclient.usecases.authentication

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.login.LoginTokenStore
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.errors.HttpErrorCode
import tokens.AccessToken
import tokens.RefreshToken
import auth.RefreshBearerTokensUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginTokenProvider: RefreshBearerTokensUseCase {
    override suspend fun refreshBearerTokens(): Pair<AccessToken?, RefreshToken?> = suspendCoroutine { continuation ->
        val resourceHelper = AppBootstrapper.getInstance().resourceHelper
        val loginManager = AppBootstrapper.getInstance().loginManager
        // The coroutine stays suspended until the login manager calls one of the callback's
        // methods; if neither is ever called, the refresh never returns.
        loginManager.handleError(Error.fromHttpCode(
                HttpErrorCode.AUTH_TOKEN_INVALID.code, resourceHelper), LoginTokenCallback(continuation))
    }

    /* Resumes the suspended refresh with the tokens the login manager delivers,
    * or with no tokens when they were cleared */
    private class LoginTokenCallback(private val continuation: Continuation<Pair<AccessToken?, RefreshToken?>>): LoginTokenStore {
        /**
         * A continuation may be resumed only once, so calling clearTokens or saveTokens a second
         * time throws IllegalStateException.
         */
        override fun clearTokens() {
            continuation.resume(Pair(null, null))
        }

        override fun saveTokens(accessToken: String?, refreshToken: String?) {
            continuation.resume(Pair(accessToken?.let {AccessToken(it)}, refreshToken?.let {RefreshToken(it)}))
        }
    }
}
