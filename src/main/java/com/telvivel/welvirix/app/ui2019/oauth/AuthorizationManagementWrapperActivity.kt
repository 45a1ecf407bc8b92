package com.telvivel.welvirix.app.ui2019.oauth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.internal.Logger
import org.json.JSONException

/**
 * Starts the authorization intent and hands the authorization response or cancelation back as activity result.
 */
class AuthorizationManagementWrapperActivity : Activity() {

    /**
     * Kept in the saved state so a recreated activity does not launch authIntent a second time.
     */
    private var authStarted: Boolean = false
    private var authIntent: Intent? = null
    private var authRequest: AuthorizationRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            restoreState(this.intent.extras)
        } else {
            restoreState(savedInstanceState)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume reads this.intent, so the returning intent's data replaces that of the
        // launching one.
        this.setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The first resume launches authIntent; the resume after the flow comes back delivers the
        // result.
        if (!authStarted) {
            val intentToStart = authIntent
            if (intentToStart != null) {
                try {
                    this.startActivity(intentToStart)
                    // Set only after a successful launch; a failed launch finishes without being
                    // marked as started.
                    authStarted = true
                } catch (ex: ActivityNotFoundException) {
                    // custom result code: no activity can handle the authorization intent
                    this.setResult(969)
                    this.finish()
                }

            } else {
                // Reached when restoreState found no state or no authIntent; the incoming data is
                // passed on and this activity closes.
                this.startActivity(AuthorizationManagementActivity.createResponseHandlingIntent(this, this.intent
                    .data))
                this.finish()
            }
        } else {
            // Coming back without data counts as cancellation.
            val responseUri = this.intent.data
            if (responseUri != null) {
                this.returnResponse(responseUri)
            } else {
                this.returnCanceled()
            }

            this.finish()
        }
    }

    /**
     * Builds an intent to return from this activity, with
     * the results of the authorization response, if available.
     */
    private fun buildResponseIntent(responseUri: Uri, request: AuthorizationRequest?): Intent {
        // An error parameter wins over the state check, even when no request was restored.
        if (responseUri.queryParameterNames.contains("error")) {
            return AuthorizationException.fromOAuthRedirect(responseUri).toIntent()
        } else if (request == null) {
            return AuthorizationException.GeneralErrors.INVALID_REGISTRATION_RESPONSE.toIntent()
        } else {
            val response = AuthorizationResponse.Builder(request).fromUri(responseUri).build()

            // request.state and response.state must both be null or be equal; for example, null in the
            // request but set in the response discards the response.
            if (request.state == null && response.state != null ||
                request.state != null && request.state != response.state) {
                Logger.warn("State returned in authorization response (%s) does not match state from request (%s) - discarding response",
                    response.state,
                    this.authRequest?.state)

                return AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH.toIntent()
            }

            return response.toIntent()
        }
    }

    /**
     * Extracts the original authorization request and authorization completion intent from the given
     * state bundle, and updates the relevant activity state.
     */
    private fun restoreState(state: Bundle?) {
        if (state == null) {
            // Leaves authIntent null, so onResume takes the forwarding branch instead of
            // launching.
            Logger.warn("No stored state - unable to handle response")
            return
        }

        authIntent = state.getParcelable(AUTH_INTENT_KEY)
        authStarted = state.getBoolean(AUTH_STARTED_KEY, false)

        try {
            val serializedRequest = state.getString(AUTH_REQUEST_KEY, null)
            authRequest = if (serializedRequest != null)
                AuthorizationRequest.jsonDeserialize(serializedRequest) else null
        } catch (ex: JSONException) {
            // A stored request that cannot be parsed fails onCreate instead of continuing without
            // one.
            throw IllegalStateException("Unable to deserialize authorization request", ex)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(AUTH_STARTED_KEY, authStarted)
        outState.putParcelable(AUTH_INTENT_KEY, authIntent)
        // Stores null when there is no request, which restoreState reads back as no request.
        outState.putString(AUTH_REQUEST_KEY, if (authRequest != null) authRequest?.jsonSerializeString() else null)
    }

    /**
     * Sets the cancelation intent as result.
     */
    private fun returnCanceled() {
        Logger.debug("Authorization flow canceled by user")
        val intent = AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW, null).toIntent()
        this@AuthorizationManagementWrapperActivity.setResult(Activity.RESULT_CANCELED, intent)
    }

    /**
     * Handles receiving a response from a completed or canceled authorization request.
     */
    private fun returnResponse(responseUri: Uri) {
        val responseIntent = buildResponseIntent(responseUri, this.authRequest)
        responseIntent.setData(responseUri)
        // RESULT_OK is used for error intents too, so the caller must inspect the intent, whose
        // data is always responseUri.
        this.setResult(Activity.RESULT_OK, responseIntent)
    }

    companion object {
        const val AUTH_INTENT_KEY = "authIntent"
        const val AUTH_REQUEST_KEY = "authRequest"
        const val AUTH_STARTED_KEY = "authStarted"
    }
}
