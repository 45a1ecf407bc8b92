/*
 * Produces the intent that opens the OAuth sign-in page, or null. The AppAuth service is asked
 * first, and on ActivityNotFoundException the injected factory builds the intent instead. In both
 * cases the result is returned only when its nested "authIntent" extra resolves to an exported
 * activity.
 */
package app.oauth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService

class SafeAuthorizationIntentResolver(
    private val context: Context,
    private val getStartOAuthOpenWebPageIntent: AuthRequestIntentFactory
) : AuthorizationIntentResolver {

    override fun resolveAuthorizationIntent(
        authorizationService: AuthorizationService,
        authRequest: AuthorizationRequest
    ): Intent? {

        val intent: Intent = try {
            authorizationService.getAuthorizationRequestIntent(authRequest)
        } catch (exception: ActivityNotFoundException) {
            getStartOAuthOpenWebPageIntent.buildAuthRequestIntent(authRequest)
        }
        // If the extra is missing or no activity matches it, the info is null and the method
        // returns null.
        val customTabsIntent = intent.extras?.get("authIntent") as Intent?
        val authActivityInfo = customTabsIntent?.resolveActivityInfo(context.packageManager, 0)

        // Only hand out the intent if the activity handling the authorization is exported
        return if (authActivityInfo?.exported == true) {
            intent
        } else {
            null
        }
    }
}
