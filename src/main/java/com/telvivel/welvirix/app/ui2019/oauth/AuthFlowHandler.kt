/*
 * Declares the contract for an AppAuth login flow: building the login intent, exchanging a
 * TokenRequest for a TokenResponse through callbacks, and finishing login from an
 * AuthorizationResponse with the app's data, REST, analytics, hub and attribution collaborators.
 */
package com.telvivel.welvirix.app.ui2019.oauth

import android.content.Intent
import app.tracking5.AdjustTrackingManager
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.login.LoginView
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

interface AuthFlowHandler {

    fun handleAuthState(authState: AuthState, action: AuthState.AuthStateAction)

    /**
     * Both callback parameters are nullable, so callers must handle a missing response or a
     * missing exception.
     */
    fun performTokenRequest(request: TokenRequest, callback: (response: TokenResponse?, ex: AuthorizationException?) -> Unit)

    /**
     * Returns Unit, so failures can only be reported through errorCallback.
     */
    fun completeLogin(resp: AuthorizationResponse, dao: DaoManager, restClient: RestClient, loginManager: LoginView,
                      trackAnalyticsActionUC: TrackActionUC,
                      hubManager: HubManager,
                      attributionTrackManager: AdjustTrackingManager,
                      errorCallback: (error: Error) -> Unit)

    /**
     * Takes a TokenRequest and reports through AppAuth's TokenResponseCallback rather than a
     * Kotlin lambda.
     */
    fun performAuthorizationRequest(request: TokenRequest, callback: AuthorizationService.TokenResponseCallback)

    /**
     * The Intent is nullable, so callers need a path for when none is built.
     */
    fun buildLoginIntent(hubManager: HubManager, openCiamRegistration: Boolean, migrationToken: String?): Intent?

    fun isIgnorableError(ex: AuthorizationException, ignoreSomeErrorCallback: Boolean,
                         errorCallback: (error: Error) -> Unit): Boolean

    companion object {
        const val TOKEN_TIMEOUT_VALUE = "180"
        /**
         * "expires_in" is the OAuth 2.0 token-response parameter name for the token lifetime in
         * seconds.
         */
        const val EXPIRES_IN_KEY = "expires_in"
    }
}
