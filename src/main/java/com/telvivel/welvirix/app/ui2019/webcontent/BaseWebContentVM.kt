/*
 * Backs an in-app web page. It routes tapped links, builds the load request and holds the page
 * title and history flag. loadPage may first pass a trusted URL through a download use case when
 * the user has tracking enabled. handleOAuthToken then attaches a stored or refreshed access
 * token, and createWebViewRequest adds the language header and query parameter. Subclasses supply
 * webUrl. Permission and activity-result callbacks are stored by setters and called later by
 * onPermissionResult and onActivityResult. hideSystemUi records the keep-screen-on state that
 * restoreSystemUi later reads.
 */
package com.telvivel.welvirix.app.ui2019.webcontent

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.AndroidViewModel
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.event_bus.RefreshTokenUpdatedEvent
import com.telvivel.welvirix.app.event_bus.StartActivityEvent
import com.telvivel.welvirix.app.modal_views.generic.viewmodels.FormattedMessage
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.http.HttpHeaderConstants
import com.telvivel.welvirix.app.services.http.HttpQueryParamConstants
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.extensions.isKeepScreenOn
import com.telvivel.welvirix.app.utils.extensions.isTrustedDomain
import com.telvivel.welvirix.app.utils.extensions.isTrustedUrl
import com.telvivel.welvirix.app.utils.extensions.setKeepScreenOn
import com.telvivel.welvirix.app.utils.extensions.withQueryParameter
import com.telvivel.welvirix.shared.analytics.usecase.UrlDownloadUC
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable

@RuntimeAnnotation
abstract class BaseWebContentVM(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val accountProp: BaseProperty<Account>,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val oAuthHandler: AuthFlowHandler,
    private val appendVisitorInfoForUrlUC: UrlDownloadUC,
    private val localization: Localization,
    private val injectJavaScriptInterface: Boolean,
    private val footerHidden: Boolean,
    private val openUntrustedUrlsInternal: Boolean = false,
) : AndroidViewModel(application) {
    /**
     * Holds whether keep-screen-on was on when hideSystemUi last ran; restoreSystemUi turns it
     * back on only in that case.
     */
    private var wasSystemUiHidden = false

    /**
     * Starts as false until setHasHistory reports otherwise; pageTitle has no initial value.
     */
    private val historyAvailable: BaseProperty<Boolean> = ValueProperty.create(false)
    private val pageTitle: BaseProperty<String> = ValueProperty.create()
    /**
     * No-op defaults make a result that arrives before the setters run harmless. Each setter
     * replaces the earlier callback, so only one pair is kept.
     */
    private var handlePermissionGranted: () -> Unit = {}
    private var handlePermissionDenied: () -> Unit = {}
    private var handleActivityResult: (activityResult: ActivityResult) -> Unit = {}

    protected abstract val webUrl: String

    /**
     * Special schemes are checked first, so mailto and tel links never reach the trusted-domain
     * check. True means the URL was handled here.
     */
    open fun shouldOverrideUrlLoading(url: Uri): Boolean {
        val handleSpecialScheme = handleSpecialScheme(url)
        if (handleSpecialScheme) {
            return true
        }
        return handleInternalUrl(url)
    }

    open fun onActivityResult(result: ActivityResult) {
        handleActivityResult(result)
    }

    open fun onPermissionResult(granted: Boolean) {
        if (granted) {
            handlePermissionGranted()
        } else {
            handlePermissionDenied()
        }
    }

    open fun setHasHistory(hasHistory: Boolean) {
        getHistoryAvailable().set(hasHistory)
    }

    protected open fun getHistoryAvailable(): BaseProperty<Boolean> {
        return historyAvailable
    }

    /**
     * Returns true only after posting OpenWebPageEvent. False leaves the URL to load in place,
     * which happens for trusted domains or when openUntrustedUrlsInternal is set.
     */
    protected open fun handleInternalUrl(url: Uri): Boolean {
        val openExternally = shouldOpenExternally(url)
        if (openExternally) {
            eventBus.post(OpenWebPageEvent(url.toString()))
        }
        return openExternally
    }

    open fun setPermissionCallbacks(onGranted: () -> Unit, onDenied: () -> Unit) {
        handlePermissionGranted = onGranted
        handlePermissionDenied = onDenied
    }

    open fun setActivityResultListener(onResult: (activityResult: ActivityResult) -> Unit) {
        handleActivityResult = onResult
    }

    /**
     * mailto becomes ACTION_SENDTO and tel becomes ACTION_DIAL, each posted as a
     * StartActivityEvent. Any other scheme, including a null one, returns false.
     */
    private fun handleSpecialScheme(url: Uri): Boolean {
        when (url.scheme) {
            "mailto" -> eventBus.post(StartActivityEvent(Intent(Intent.ACTION_SENDTO, url)))
            "tel" -> eventBus.post(StartActivityEvent(Intent(Intent.ACTION_DIAL, url)))
            else -> return false
        }
        return true
    }

    open fun setPageTitle(title: String?) {
        pageTitle.set(title)
    }

    open fun getPageTitle(): Observable<String> {
        return pageTitle.observe()
    }

    private fun createWebViewRequest(
        url: String,
        accessToken: String? = null,
    ): FormattedMessage {
        // Accept-Language is always sent, and the same language is also added as a query parameter
        // below.
        val headers =
            mutableMapOf<String, String>(
                HttpHeaderConstants.ACCEPT_LANGUAGE.value to localization.getCurrentLanguage(),
            )

        // Authorization is added only for a non-null token; callers pass null after a refresh with
        // no access token.
        accessToken?.let {
            headers[HttpHeaderConstants.AUTHORIZATION.value] = "Bearer $it"
        }

        val urlWithLanguage =
            Uri.parse(url)
                .withQueryParameter(HttpQueryParamConstants.LANGUAGE.key, localization.getCurrentLanguage())
                .toString()

        loggerOf(this).info("Trying to load web url {} with token inside header", urlWithLanguage)
        return FormattedMessage(urlWithLanguage, headers)
    }

    open fun loadPage(): Promise<FormattedMessage, Error, Float> {
        // This is false when there is no account or no user, so the URL goes straight to token
        // handling.
        val trackingEnabled = accountProp.get()?.user()?.trackingEnabled == true
        return if (trackingEnabled && webUrl.isTrustedUrl()) {
            // A null download result falls back to the unchanged webUrl.
            appendVisitorInfoForUrlUC.download(webUrl)
                .then(DonePipe<String?, FormattedMessage, Error, Float> { result -> handleOAuthToken(result ?: webUrl) })
        } else {
            handleOAuthToken(webUrl)
        }
    }

    open fun shouldInjectJavaScriptInterface(): Boolean {
        return injectJavaScriptInterface
    }

    open fun isFooterHidden(): Boolean {
        return footerHidden
    }

    open fun hideSystemUi(activity: Activity) {
        wasSystemUiHidden = activity.isKeepScreenOn()
        if (wasSystemUiHidden) {
            activity.setKeepScreenOn(false)
        }
    }

    open fun restoreSystemUi(activity: Activity) {
        if (wasSystemUiHidden) {
            activity.setKeepScreenOn(true)
        }
    }

    /**
     * The returned promise may still be pending when this method returns, because the refresh
     * branch resolves only inside the performTokenRequest callback.
     */
    private fun handleOAuthToken(url: String): Promise<FormattedMessage, Error, Float> {
        val deferred = DeferredObject<FormattedMessage, Error, Float>()
        val account = accountProp.get()
        // With no account or an untrusted URL, the request is built without a token and resolves
        // at once.
        if (account != null && url.isTrustedUrl()) {
            account.getAuthState(secureKeyValueStore)?.let { oAuthState ->
                oAuthState.accessTokenExpirationTime?.let { expiresAt ->
                    val now = System.currentTimeMillis()
                    // 10 hours of margin.
                    if (expiresAt - now < 10 * 60 * 60 * 1000L) {
                        // A refresh runs when the token expires within 36,000,000 ms. For example,
                        // 3,600,000 ms left (one hour) triggers a refresh, while 50,000,000 ms
                        // left uses the stored token. A token that has already expired gives a
                        // negative difference and is also refreshed.
                        oAuthHandler.performTokenRequest(oAuthState.createTokenRefreshRequest()) { response, ex ->
                            response?.let { tokenResponse ->
                                val authToken = tokenResponse.accessToken
                                // Only a non-null access token updates and saves the auth state
                                // and posts RefreshTokenUpdatedEvent. The request is resolved
                                // either way.
                                authToken?.let {
                                    oAuthState.update(tokenResponse, ex)
                                    account.saveAuthState(oAuthState, secureKeyValueStore)
                                    eventBus.post(RefreshTokenUpdatedEvent(authToken))
                                }
                                deferred.resolve(createWebViewRequest(url, authToken))
                            } ?: run {
                                // A null response, for example when the callback carries only an
                                // exception, still resolves, just without a token, so the page
                                // loads unauthenticated instead of failing.
                                deferred.resolve(createWebViewRequest(url))
                            }
                        }
                    } else {
                        deferred.resolve(createWebViewRequest(url, oAuthState.accessToken))
                    }
                } ?: run {
                    // With no expiresAt value, no refresh is attempted and the value from accessToken is
                    // used as is.
                    deferred.resolve(createWebViewRequest(url, oAuthState.accessToken))
                }
            } ?: run {
                // An account with no stored auth state is the only path that rejects, with
                // OAUTH_ERROR.
                deferred.reject(Error.fromInternalCode(InternalErrorCode.OAUTH_ERROR, resourceHelper))
            }
        } else {
            deferred.resolve(createWebViewRequest(url))
        }
        return deferred.promise()
    }

    private fun shouldOpenExternally(url: Uri): Boolean {
        // A URL opens externally only when internal opening of untrusted URLs is off and its
        // domain is not trusted.
        return !openUntrustedUrlsInternal && !url.isTrustedDomain()
    }
}
