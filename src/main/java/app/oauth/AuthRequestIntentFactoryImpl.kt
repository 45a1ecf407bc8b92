package app.oauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telvivel.welvirix.app.ui2019.oauth.AuthorizationManagementWrapperActivity
import net.openid.appauth.AuthorizationRequest

/**
 * Builds an [Intent] to open the web page where the user can authenticate
 */
class AuthRequestIntentFactoryImpl(private val context: Context) : AuthRequestIntentFactory {

    override fun buildAuthRequestIntent(authRequest: AuthorizationRequest): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(authRequest.toUri())

        // Mark the view intent as a Custom Tabs intent without a session
        val bundle = Bundle()
        // The session key must be present, even with a null binder, for browsers to open a Custom
        // Tab.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null)
        intent.putExtras(bundle)

        // Extra keys match what the resolver reads: the wrapped browser intent, plus the request
        // as returned by jsonSerializeString().
        val authIntent = Intent(context, AuthorizationManagementWrapperActivity::class.java)
        authIntent.putExtra("authIntent", intent)
        authIntent.putExtra("authRequest", authRequest.jsonSerializeString())
        return authIntent
    }
}
