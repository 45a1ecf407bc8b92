package com.telvivel.welvirix.app.ui2019.oauth

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.oauth.AuthRequestIntentFactoryImpl
import app.oauth.AuthorizationIntentResolver
import app.oauth.SafeAuthorizationIntentResolver
import app.toggles.FeatureToggleChecker
import app.tracking3.TrackingKeys
import app.tracking5.AdjustTrackingManager
import app.tracking5.TrackingEventNames
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.login.LoginView
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import java.util.Locale
import java.util.UUID
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.greenrobot.eventbus.EventBus

/**
 * The app's [AuthFlowHandler], built once by AppBootstrapper: the login runs in the browser against
 * the authorization and token endpoints of the selected hub backend (AppAuth, authorization code
 * with PKCE), and the tokens then live in an [AuthState] that is stored per account in the secure
 * store. Every REST request asks [handleAuthState] for a fresh access token.
 */
class OAuthHandlerImpl(
    private val context: Context,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val keyValueStore: KeyValueStore,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val featureToggleChecker: FeatureToggleChecker,
) : AuthFlowHandler {

    /**
     * Created on first use: it binds to the browser's custom tabs service, which the start does not
     * need.
     */
    private val authorizationService: AuthorizationService by lazy { AuthorizationService(context) }

    private val intentResolver: AuthorizationIntentResolver =
        SafeAuthorizationIntentResolver(context, AuthRequestIntentFactoryImpl(context))

    override fun handleAuthState(authState: AuthState, action: AuthState.AuthStateAction) {
        // Refreshes the access token first when it has expired; the action then gets the new one.
        // A token still valid (a password login's has no expiry) is used as it is, without the
        // authorization service, which picks a browser (a browser's package that tells no
        // signatures made it throw, and every request of the account fail).
        if (!authState.needsTokenRefresh) {
            action.execute(authState.accessToken, authState.idToken, null)
            return
        }
        authState.performActionWithFreshTokens(authorizationService, action)
    }

    override fun performTokenRequest(
        request: TokenRequest,
        callback: (response: TokenResponse?, ex: AuthorizationException?) -> Unit
    ) {
        authorizationService.performTokenRequest(request) { response, ex -> callback(response, ex) }
    }

    override fun completeLogin(
        resp: AuthorizationResponse, dao: DaoManager, restClient: RestClient, loginManager: LoginView,
        trackAnalyticsActionUC: TrackActionUC,
        hubManager: HubManager,
        attributionTrackManager: AdjustTrackingManager,
        errorCallback: (error: Error) -> Unit
    ) {
        loginManager.onLoginStarted()
        loginManager.showProgress()
        // The code from the browser is exchanged for the tokens (with the PKCE verifier of the
        // request that started the login).
        performTokenRequest(resp.createTokenExchangeRequest()) { tokenResponse, ex ->
            if (tokenResponse == null) {
                finishLogin(loginManager)
                errorCallback(errorOf(ex))
                return@performTokenRequest
            }
            val authState = AuthState(resp, tokenResponse, ex)
            // The account is the current one from here on, so the REST client signs its requests
            // with these tokens; its details come from the server next.
            val account = Account()
            account.setAccountKey(UUID.randomUUID().toString())
            // Its primary key, until the account's details name it.
            account.setAccountId(account.getAccountKey())
            account.saveAuthState(authState, secureKeyValueStore)
            dao.getDaoSession().getAccountDao().insertOrReplace(account)
            loginManager.setAccount(account, false)
            restClient.fetchCurrentAccount()
                .done { details ->
                    if (details != null && details.accountKey != account.accountKey) {
                        // An account this device has stored already (an earlier login): it takes
                        // over the login's tokens and is the signed-in one.
                        details.saveAuthState(authState, secureKeyValueStore)
                        loginManager.setAccount(details, false)
                    }
                    loginManager.showAccount(details ?: account)
                    trackAnalyticsActionUC.execute(TrackingKeys.LOGIN_SUCCESS)
                    attributionTrackManager.trackEvent(TrackingEventNames.LOGIN_EVENT)
                    finishLogin(loginManager)
                }
                .fail { error ->
                    finishLogin(loginManager)
                    errorCallback(error)
                }
        }
    }

    override fun performAuthorizationRequest(request: TokenRequest, callback: AuthorizationService.TokenResponseCallback) {
        authorizationService.performTokenRequest(request, callback)
    }

    override fun buildLoginIntent(hubManager: HubManager, openCiamRegistration: Boolean, migrationToken: String?): Intent? {
        // The REST address of the selected backend, as the hub backend store sets it.
        val backend = Uri.parse(RestClient.restAddress.get())
        val configuration = AuthorizationServiceConfiguration(
            backend.buildUpon().appendEncodedPath(AUTHORIZATION_PATH).build(),
            backend.buildUpon().appendEncodedPath(TOKEN_PATH).build()
        )
        val parameters = mutableMapOf<String, String>()
        // A migration login carries the token of the old account, so the new one takes it over.
        migrationToken?.let { parameters[MIGRATION_TOKEN_PARAMETER] = it }
        val builder = AuthorizationRequest.Builder(
            configuration, CLIENT_ID, ResponseTypeValues.CODE, Uri.parse(REDIRECT_URI)
        )
            .setScope(SCOPE)
            .setUiLocales(Locale.getDefault().toLanguageTag())
            .setAdditionalParameters(parameters)
        if (openCiamRegistration) {
            // Opens the registration page instead of the login page.
            builder.setPrompt(PROMPT_CREATE)
        }
        // Null when no browser can show the login page.
        return intentResolver.resolveAuthorizationIntent(authorizationService, builder.build())
    }

    override fun isIgnorableError(
        ex: AuthorizationException, ignoreSomeErrorCallback: Boolean,
        errorCallback: (error: Error) -> Unit
    ): Boolean {
        // The user closed the browser, or the app ended the flow: nothing to tell the user.
        val canceled = ex.type == AuthorizationException.TYPE_GENERAL_ERROR &&
            (ex.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code ||
                ex.code == AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.code)
        // A migration login the user turned down in the browser is no error either.
        val declinedMigration = ignoreSomeErrorCallback &&
            ex.type == AuthorizationException.TYPE_OAUTH_AUTHORIZATION_ERROR &&
            ex.code == AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED.code
        if (canceled || declinedMigration) {
            return true
        }
        errorCallback(errorOf(ex))
        return false
    }

    private fun finishLogin(loginManager: LoginView) {
        loginManager.hideProgress()
        loginManager.onLoginFinished()
    }

    /**
     * No network, and a device clock too far off for the tokens' times, have errors of their own.
     */
    private fun errorOf(ex: AuthorizationException?): Error {
        val code = when {
            ex == null -> InternalErrorCode.OAUTH_ERROR
            ex.type == AuthorizationException.TYPE_GENERAL_ERROR &&
                ex.code == AuthorizationException.GeneralErrors.NETWORK_ERROR.code -> InternalErrorCode.LOGIN_FAILED_NO_NETWORK
            ex.type == AuthorizationException.TYPE_GENERAL_ERROR &&
                ex.code == AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR.code -> InternalErrorCode.INCORRECT_CLIENT_TIME
            else -> InternalErrorCode.OAUTH_ERROR
        }
        return Error.fromInternalCode(code, resourceHelper)
    }

    companion object {
        const val CLIENT_ID = "welvirix-android"
        private const val REDIRECT_URI = "welvirix://oauth/callback"
        private const val SCOPE = "openid offline_access"
        private const val AUTHORIZATION_PATH = "oauth/authorize"
        private const val TOKEN_PATH = "oauth/token"
        private const val PROMPT_CREATE = "create"
        private const val MIGRATION_TOKEN_PARAMETER = "migration_token"
    }
}
