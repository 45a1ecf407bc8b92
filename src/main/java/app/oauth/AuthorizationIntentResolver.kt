package app.oauth

import android.content.Intent
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService

/**
 * Looks for [AuthorizationService]'s to open the web page for the authentication.
 */
interface AuthorizationIntentResolver {

    /**
     * Looks for and returns an [Intent] which might open a web page for authorization
     *
     * @param authorizationService The authorization service to get the intent from
     * @param authRequest The current authorization request
     * @return A formed [Intent] to have the OAuth web page loaded or null if no intent is found
     */
    fun resolveAuthorizationIntent(
        authorizationService: AuthorizationService,
        authRequest: AuthorizationRequest
    ): Intent?
}
