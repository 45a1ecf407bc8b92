/*
 * Declares how an authorization request is turned into an Intent that starts authentication.
 */
package app.oauth

import android.content.Intent
import net.openid.appauth.AuthorizationRequest

/**
 * Provides authorization intents
 */
interface AuthRequestIntentFactory {
    fun buildAuthRequestIntent(authRequest: AuthorizationRequest): Intent
}
