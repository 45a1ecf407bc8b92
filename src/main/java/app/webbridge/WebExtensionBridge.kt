package app.webbridge

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.QrScannerResultEvent
import com.telvivel.welvirix.app.event_bus.RefreshTokenUpdatedEvent
import com.telvivel.welvirix.app.event_bus.ScreenWakeLockEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.utils.MapUtils2
import com.telvivel.welvirix.app.utils.UuidFactory
import com.telvivel.welvirix.app.utils.extensions.isTrustedUrl
import com.telvivel.welvirix.shared.analytics.usecase.AnalyticsPermissionStatusUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import app.properties.BaseProperty
import app.tracking2.TrackingState
import java.util.LinkedHashMap

private const val TITLE_KEY = "title"
private const val ACTION_KEY = "action"
private const val STATE_KEY = "state"
private const val DATA_KEY = "data"
private const val ENABLED_KEY = "enabled"
private const val RESULT_CALLBACK_KEY = "resultCallback"
private const val REQUEST_ID_KEY = "requestId"
private const val HA_ID_KEY = "haId"
private const val STYLE_KEY = "style"
/**
 * The value is always sent as quoted text. A boolean result true for callback "onResult" becomes
 * "(onResult)('true')", so the web app receives the string 'true', not a boolean.
 */
private const val CALLBACK_FORMAT_ONE_ARG = "(%s)('%s')"
/**
 * Argument order is chosen by each caller. fetchFreshToken sends (token, requestId), while
 * sendQrScanResult sends (cancelled, result).
 */
private const val CALLBACK_FORMAT_TWO_ARGS = "(%s)('%s','%s')"

/**
 * Class provides JavascriptInterface methods which can be called from trusted web applications.
 *
 * Methods implementing the functionality of the interface have to be annotated with
 * @JavascriptInterface annotation. Methods which are not annotated will not be exposed to
 * JavaScript in web application.
 *
 * Do not rename the class without keeping the name for Android WebView in sync with the
 * constructor call!
 *
 * Do not change type of and any annotations for the interface parameter!
 *
 * Methods of the class run on a background thread, as such any modifications on the UI need to be
 * moved to the main thread to be executed there.
 */
class WebExtensionBridge(
    actionManager: NotificationActionRouter,
    trackAnalyticsActionUC: TrackActionUC,
    trackAnalyticsStateUC: TrackStateUC,
    eventBus: EventBus,
    getCurrentUrl: () -> String,
    executeCallbackInWebView: (String) -> Unit,
    updateTitleAction: ((String) -> Unit)? = null,
    executeHapticFeedback: ((String) -> Unit)? = null,
    accountProp: BaseProperty<Account>,
    secureKeyValueStore: SecureKeyValueStore,
    oAuthHandler: AuthFlowHandler,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    isAnalyticsEnabledUC: AnalyticsPermissionStatusUC,
    isTrackingEnabledUC: TrackingState,
    uuidProvider: UuidFactory = UuidFactory(),
) {
    private val actionManager: NotificationActionRouter = actionManager
    private val trackActionUseCase: TrackActionUC = trackAnalyticsActionUC
    private val trackStateUseCase: TrackStateUC = trackAnalyticsStateUC
    private val eventBus: EventBus = eventBus
    private val currentUrlProvider: () -> String = getCurrentUrl
    private val webViewExecutor: (callback: String) -> Unit = executeCallbackInWebView
    private val titleUpdater: ((title: String) -> Unit)? = updateTitleAction
    private val hapticFeedbackAction: ((style: String) -> Unit)? = executeHapticFeedback
    private val accountProvider = accountProp
    private val secureStore = secureKeyValueStore
    private val oAuthHandler = oAuthHandler
    private val applianceTrackingContextUseCase = getApplianceTrackingContextDataUC
    private val analyticsEnabledUseCase = isAnalyticsEnabledUC
    private val trackingEnabledUseCase = isTrackingEnabledUC
    private val uuidProvider = uuidProvider
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Callback to be executed when refresh token is updated.
     */
    private var refreshCallback: String? = null

    /**
     * Map with IDs of scan requests and the callbacks to be executed after successful scan.
     */
    private val pendingQrCallbacks = LinkedHashMap<String, String>()

    init {
        eventBus.register(this)
    }

    /**
     * Sends refreshed token to the web application by executing refresh callback.
     *
     * @param[token]    token to be sent to the web application through refresh callback.
     *
     */
    private fun sendRefreshedToken(token: String) {
        // Callers check refreshCallback for null before calling this. With null, the script would
        // read "(null)('<token>')".
        val callbackToExecute = String.format(
            CALLBACK_FORMAT_ONE_ARG,
            refreshCallback,
            token
        )
        webViewExecutor(callbackToExecute)
    }

    /**
     * Builds tracking data based on the set of passed custom parameters and data retrieved from the
     * associated appliance.
     *
     * @param[haId] ID of the appliance which tracking data should be used.
     * @param[data] custom data provided by macro.
     * @returns map containing combined tracking data.
     */
    private fun buildTrackingData(haId: String?, data: Map<String, Any>?): Map<String, Any>? {
        // Without haId the caller's data is returned unchanged, and it may be null.
        haId ?: return data
        val contextData: Map<String, Any> =
            applianceTrackingContextUseCase.getTrackingData(haId)
        // On a duplicate key the appliance context value wins over the web app value. For example,
        // data {screen=a} plus context {screen=b} gives {screen=b}. With no data, the context map
        // alone is returned.
        return data?.toMutableMap()?.plus(contextData) ?: contextData
    }

    /**
     * Checks whether the current URL of the caller is trusted.
     *
     * @param[calledMethodName] name of a called method from the given API.
     * @return `true` if caller is trusted, `false` otherwise.
     */
    private fun isCallerTrusted(calledMethodName: String): Boolean {
        // Every exposed call that runs this check does so before any input is parsed or logged, so
        // an untrusted page gets no callback at all.
        val currentUrl = currentUrlProvider()
        val isTrustedUrl = currentUrl.isTrustedUrl()
        if (!isTrustedUrl) {
            loggerOf(this).error("Tried to call " + calledMethodName + " by the following untrusted Url: " + currentUrl)
        }
        return isTrustedUrl
    }

    /**
     * Malformed JSON yields null, and every caller then stops without calling the web app back.
     */
    private fun parseInputJson(jsonString: String): JSONObject? {
        var result: JSONObject? = null
        try {
            result = JSONObject(jsonString)
        } catch (exception: JSONException) {
            loggerOf(this).error("While parsing input json following error occurred: {}", exception.message)
        }
        return result
    }

    /**
     * A missing key makes getString throw. An optional field then returns null without logging. A
     * mandatory field that is missing or empty returns null. An optional field that is empty is
     * returned as "".
     */
    private fun getStringField(
        jsonString: JSONObject,
        key: String,
        mandatory: Boolean
    ): String? {
        var result: String? = null
        try {
            result = jsonString.getString(key)
        } catch (exception: JSONException) {
            if (mandatory) {
                loggerOf(this).error("While trying to extract mandatory field '{}' from input json, following error occurred: {}", key, exception.message)
            }
        }
        if (mandatory && (result == null || result.isEmpty())) {
            loggerOf(this).error("Mandatory field '{}' from input json was empty.", key)
            return null
        }
        return result
    }

    /**
     * Escapes a value so that it can be placed inside a single-quoted JavaScript string literal.
     */
    private fun escapeJsString(value: String): String =
        value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")

    /**
     * The script reads "(cb)('<cancelled>','<result>')": the cancel flag comes first as the text
     * 'true' or 'false'. A null result is formatted by String.format as the text null, so a
     * cancelled scan with no result sends "(cb)('true','null')".
     */
    private fun sendQrScanResult(
        resultCallback: String,
        scanResult: String?,
        scanCancelled: Boolean
    ) {
        val callbackToExecute = String.format(
            CALLBACK_FORMAT_TWO_ARGS,
            resultCallback,
            scanCancelled,
            scanResult?.let { escapeJsString(it) }
        )
        webViewExecutor(callbackToExecute)
    }

    /**
     * Method can be called from web app to check if the passed action can be executed
     * by native app.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following field:
     *
     * **action** - name of the action which should be executed.
     *
     * **resultCallback** - name of success callback method which should be executed
     * with (_Boolean_) representing if passed action can be executed.
     */
    @JavascriptInterface
    fun canExecuteAction(inputJSON: String) {
        // The block runs on the main thread. This keeps every access to refreshCallback and
        // pendingQrCallbacks on the same thread as the MAIN-mode subscribers, so the plain
        // LinkedHashMap needs no locking. The trust check also reads the URL when the block runs,
        // not when the JavaScript call arrived.
        mainHandler.post {
            if (!isCallerTrusted("canExecuteAction")) {
                return@post
            }

            loggerOf(this).info("canExecuteAction called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val action = getStringField(jsonObject, ACTION_KEY, true)
            action ?: return@post

            val resultCallback = getStringField(jsonObject, RESULT_CALLBACK_KEY, true)
            resultCallback ?: return@post

            // Uri.parse does not validate its input and does not throw, so any action string
            // reaches canHandleUri.
            val actionSupported = actionManager.canHandleUri(Uri.parse(action))
            if (!actionSupported) {
                loggerOf(this).error("The action '{}' can't be executed!", action)
            }

            val callbackToExecute = String.format(
                CALLBACK_FORMAT_ONE_ARG,
                resultCallback,
                actionSupported
            )
            webViewExecutor(callbackToExecute)
        }
    }

    /**
     * Method can be called from web app to trigger execution of the passed action.
     *
     * @param[inputJSON] receives (_String_) that represents JSON which has following fields:
     *
     * **action** - name of the action which should be executed.
     *
     * **resultCallback** - optional name of success callback method which will be executed after
     * the action with (_Boolean_) representing if passed action was executed.
     */
    @JavascriptInterface
    fun executeAction(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("executeAction")) {
                return@post
            }

            loggerOf(this).info("executeAction called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val action = getStringField(jsonObject, ACTION_KEY, true)
            action ?: return@post

            // This field is optional. The action is executed whether or not a callback name was
            // sent.
            val resultCallback = getStringField(jsonObject, RESULT_CALLBACK_KEY, false)
            val uri = Uri.parse(action)

            // The action runs before the callback check, so the result is only lost when no
            // callback name was given.
            val actionExecuted = actionManager.executeUri(uri)
            if (!actionExecuted) {
                loggerOf(this).error("The action '{}' couldn't be executed!", action)
            }

            if (resultCallback == null) {
                loggerOf(this).info("Execute action called but no result callback passed. " +
                        "The information can't be returned to the web app.")
                return@post
            }

            val callbackToExecute = String.format(
                CALLBACK_FORMAT_ONE_ARG,
                resultCallback,
                actionExecuted
            )
            webViewExecutor(callbackToExecute)
        }
    }

    /**
     * Method can be called from web app to refresh the MWA token and use it in the WebView.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following fields:
     *
     * **requestId** - ID of the request that is being refreshed.
     *
     * **resultCallback** - name of success callback method which will be executed
     * with the new MWA token for the provided request ID.
     */
    @JavascriptInterface
    fun fetchFreshToken(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("fetchFreshToken")) {
                return@post
            }

            loggerOf(this).info("fetchFreshToken called from web app with data: {}", inputJSON)

            // Without an account or auth state the request ends before the JSON is read, and
            // resultCallback is never called.
            val account = accountProvider.`get`()
            if (account == null) {
                return@post
            }

            val authState = account.getAuthState(secureStore)
            if (authState == null) {
                loggerOf(this).debug("No authState available. Will not try to refresh the MWA token.")
                return@post
            }

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val requestId = getStringField(jsonObject, REQUEST_ID_KEY, true)
            requestId ?: return@post

            val resultCallback = getStringField(jsonObject, RESULT_CALLBACK_KEY, true)
            resultCallback ?: return@post

            // This is captured before handleAuthState runs, so the branch in the callback sees the
            // value from before that call.
            val wasTokenExpired = authState.needsTokenRefresh
            // The web app gets an answer only on success. When the refresh fails, or an earlier
            // check returns, the callback is never called.
            oAuthHandler.handleAuthState(authState) { token, _, ex ->
                if (ex != null) {
                    loggerOf(this).debug("MWA Token refresh failed with exception:", ex)
                } else if (token == null) {
                    loggerOf(this).debug("MWA Token refresh failed, token is missing:")
                } else {
                    loggerOf(this).debug("MWA Token successfully refreshed.")

                    val callbackToExecute = String.format(
                        CALLBACK_FORMAT_TWO_ARGS,
                        resultCallback,
                        token,
                        requestId
                    )
                    webViewExecutor(callbackToExecute)

                    // Keep the token stored in the app up to date.
                    if (wasTokenExpired) {
                        loggerOf(this).debug("Previous token stored in app was expired. It will be updated.")
                        account.saveAuthState(authState, secureStore)
                        eventBus.post(RefreshTokenUpdatedEvent(token))
                    } else {
                        // Token was not expired: only notify the registered refresh listener.
                        if (refreshCallback != null) {
                            sendRefreshedToken(token)
                        }
                    }
                }
            }
        }
    }

    /**
     * Triggered when scan of the QR code has finished.
     *
     * @param[event] scan result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleQrScannerResult(event: QrScannerResultEvent) {
        loggerOf(this).info("Received QrScannerResultEvent with following information: {}", event)

        val scanId = event.scanId
        if (scanId != null) {
            // remove() makes each callback fire at most once per scan. A scan ID that is unknown,
            // or has already been answered or cancelled, is ignored.
            val resultCallback = pendingQrCallbacks.remove(scanId)
            if (resultCallback != null) {
                sendQrScanResult(
                    resultCallback,
                    event.uri.toString(),
                    event.scanCancelled
                )
            }
        }
    }

    /**
     * Triggered when a new refresh token has been valued. Should only be sent to the webapp if we
     * already have set a callback that expects the refresh token.
     *
     * @param[event] contains a refresh token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshTokenUpdated(event: RefreshTokenUpdatedEvent) {
        loggerOf(this).info("Received RefreshTokenUpdatedEvent with following information: {}", event)
        // Refreshed tokens are forwarded only after the web app has registered a listener through
        // setTokenRefreshListener.
        if (refreshCallback == null ) {
            // if we don't have a refresh callback from webapp, we dont want to send the refresh token.
            return
        }
        val token = event.token
        if (token != null) {
            sendRefreshedToken(token)
        }
    }

    /**
     * Method can be called from web app to check if MWA analytics are enabled.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with result callback.
     */
    @JavascriptInterface
    fun isAnalyticsEnabled(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("isAnalyticsEnabled")) {
                return@post
            }

            loggerOf(this).info("isAnalyticsEnabled called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val resultCallback = getStringField(jsonObject, RESULT_CALLBACK_KEY, true)
            resultCallback ?: return@post

            val resultCallbackString =
                String.format(CALLBACK_FORMAT_ONE_ARG, resultCallback, analyticsEnabledUseCase.isEnabled())
            loggerOf(this).info("Sending resultCallbackString back to native bridge {}", resultCallbackString)
            webViewExecutor(resultCallbackString)
        }
    }

    /**
     * Method can be called from web app to check if tracking is enabled.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with result callback.
     */
    @JavascriptInterface
    fun isTrackingEnabled(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("isTrackingEnabled")) {
                return@post
            }

            loggerOf(this).info("isTrackingEnabled called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val resultCallback = getStringField(jsonObject, RESULT_CALLBACK_KEY, true)
            resultCallback ?: return@post

            val isTrackingEnabled = trackingEnabledUseCase.isTrackingEnabled()
            if(!isTrackingEnabled) {
                loggerOf(this).info("Tracking is not enabled by the user")
            }
            val resultCallbackString = String.format(CALLBACK_FORMAT_ONE_ARG, resultCallback, isTrackingEnabled)
            webViewExecutor(resultCallbackString)
        }
    }

    fun release() {
        eventBus.unregister(this)

        // Cancel QR scan requests.
        pendingQrCallbacks.entries.forEach {
            val(_, resultCallback) = it
            sendQrScanResult(resultCallback, null, true)
        }
        pendingQrCallbacks.clear()

        // After this, handleRefreshTokenUpdated returns early until the web app sets a new
        // listener.
        refreshCallback = null
    }

    /**
     * Method can be called from web app to set callback which will be triggered when native
     * app refreses the MWA token.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following field:
     *
     * **resultCallback** - name of success callback method, which will be called when MWA
     * token is refreshed. The method should accept (_String_) representing an updated MWA token.
     */
    @JavascriptInterface
    fun setTokenRefreshListener(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("setTokenRefreshListener")) {
                return@post
            }

            loggerOf(this).info("setTokenRefreshListener called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val resultCallback = getStringField(jsonObject, RESULT_CALLBACK_KEY, true)
            resultCallback ?: return@post

            // Each call replaces the previous listener. Only the latest callback name receives
            // refreshed tokens.
            refreshCallback = resultCallback
        }
    }

    /**
     * Method can be called from web app to trigger showing of the native QR scanner.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following field:
     *
     * **resultCallback** - name of success callback method, which will be called when
     * scan of the QR code is aborted or successfully finished. Result of the scan should be
     * passed as a (_String_) arg to the callback.
     */
    @JavascriptInterface
    fun showQRScanner(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("showQRScanner")) {
                return@post
            }

            loggerOf(this).info("showQRScanner called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val resultCallback = getStringField(jsonObject, RESULT_CALLBACK_KEY, true)
            resultCallback ?: return@post

            // Generate unique scan ID used to track the scan result.
            val scanId = uuidProvider.randomUuid().toString()
            // The callback stays here until handleQrScannerResult or release removes it.
            pendingQrCallbacks[scanId] = resultCallback

            // Request QR scan.
            val entry = NavGraphDirections.navigateToQrScanner(sendResult = true, scanId = scanId)
            eventBus.post(NavigateToDirectionEvent(entry))
        }
    }

    /**
     * The name that will be used by the Android WebView to injecting the interface into web app's
     * root window object.
     */
    fun getInterfaceName(): String {
        return "HCWebExtensionV2"
    }

    /**
     * Method can be called from web app to trigger tracking the action triggered by the user.
     *
     * If **haId** is passed, the tracking data is enriched with the data of that appliance.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following fields:
     *
     * **action** - name of the action that has been triggered by the user.
     *
     * **haId** - optional ID of appliance which is used in order to gather additional information about the action that should be tracked.
     *
     * **data** - optional tracking data (_JSONObject_) containing simple types data representation.
     */
    @JavascriptInterface
    fun trackAction(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("trackAction")) {
                return@post
            }

            loggerOf(this).info("trackAction called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val action = getStringField(jsonObject, ACTION_KEY, true)
            action ?: return@post

            // optJSONObject yields null when data is missing or is not a JSON object.
            val data: Map<String, String> = MapUtils2.fromJson(jsonObject.optJSONObject(DATA_KEY))

            // Optional appliance whose data enriches the tracking data.
            val haId = getStringField(jsonObject, HA_ID_KEY, false)

            trackActionUseCase.execute(action, buildTrackingData(haId, data))
        }
    }

    /**
     * Method can be called from web app to trigger tracking the state when it has been displayed
     * to the user.
     *
     * Additional tracking parameters can be provided via **data** parameter. If **haId** is
     * passed, the tracking data is enriched with the data of that appliance.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following fields:
     *
     * **state** - name of the state that has been displayed.
     *
     * **haId** - optional ID of appliance which is used in order to gather additional information about the state that should be tracked.
     *
     * **data** - optional tracking data (_JSONObject_) containing simple types data representation.
     */
    @JavascriptInterface
    fun trackState(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("trackState")) {
                return@post
            }

            loggerOf(this).info("trackState called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val state = getStringField(jsonObject, STATE_KEY, true)
            state ?: return@post

            val data: Map<String, String> = MapUtils2.fromJson(jsonObject.optJSONObject(DATA_KEY))

            // Optional appliance whose data enriches the tracking data.
            val haId = getStringField(jsonObject, HA_ID_KEY, false)

            trackStateUseCase.execute(state, buildTrackingData(haId, data))
        }
    }

    /**
     * Method can be called from web app to enable or disable screen wake lock stetus
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following field:
     *
     * **enabled** - accepts (_String_) "true" to enable wake lock status and "false" to disable it
     */
    @JavascriptInterface
    fun updateScreenWakeLock(inputJSON: String) {
        mainHandler.post {
            if (!isCallerTrusted("updateScreenWakeLock")) {
                return@post
            }

            loggerOf(this).info("updateScreenWakeLock called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val enabled = getStringField(jsonObject, ENABLED_KEY, true)
            enabled ?: return@post

            // Only "true", in any letter case, enables the lock. "false", "yes", "1" or any other
            // text gives false.
            val enabledValue = enabled.toBoolean()

            eventBus.post(ScreenWakeLockEvent(enabledValue))
        }
    }

    /**
     * Method can be called from web app to update title displayed in the top bar.
     *
     * @param[inputJSON] receives (_String_) representation of JSON with following field:
     *
     * **title** - string containing updated title.
     */
    @JavascriptInterface
    fun updateTitle(inputJSON: String) {

        mainHandler.post {
            if (!isCallerTrusted("updateTitle")) {
                return@post
            }
            loggerOf(this).info("updateTitle called from web app with data: {}", inputJSON)

            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val title = getStringField(jsonObject, TITLE_KEY, true)
            title ?: return@post

            // When no title updater was passed to the constructor, the title is dropped.
            titleUpdater?.invoke(title)
        }
    }

    /**
     * Method can be called from web app to execute haptic feedback
     * @param[inputJSON] receives (_String_) representation of JSON with following field:
     *
     * **style** - string containing a style of haptic feedback
     */
    @JavascriptInterface
    fun vibrate(inputJSON: String) {
        mainHandler.post {
            val jsonObject = parseInputJson(inputJSON)
            jsonObject ?: return@post

            val style = getStringField(jsonObject, STYLE_KEY, true)
            style ?: return@post

            // When no haptic action was passed to the constructor, the call has no effect.
            hapticFeedbackAction?.invoke(style)
        }
    }
}
