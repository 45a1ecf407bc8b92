package com.telvivel.welvirix.app.notifications.action_handling

import android.net.Uri
import androidx.navigation.NavDirections
import alexa.qr.AlexaQrUrlBuilder
import app.logging2.loggerOf
import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.WelviRixUris
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.extensions.decodeBase64Query
import com.telvivel.welvirix.app.utils.extensions.getQueryParameterMap
import com.telvivel.welvirix.app.utils.providers.UriHelper as UriProvider
import app.bindings.android.ViewEnabledBinder

@RuntimeAnnotation
open class WelviRixUriHandler(
    private val actionManager: NotificationActionRouter,
    private val uriUtilsProvider: UriProvider = UriProvider(),
    private val getAlexaWebAppUriUC: AlexaQrUrlBuilder
) {
    val account: BaseProperty<Account> = ValueProperty.create()
    private val bindings = ViewEnabledBinder()

    /**
     * Will handle the given Uri.
     *
     * Alexa links with a query are turned into a web page navigation. Any other uri is decoded to an
     * internal action Uri, which is only handled if its scheme and host are allowed.
     *
     * @param uri the entry point to act upon. This can be a shortcut's uri, for example.
     * @param fromShortcut when this is true, the shortcut filtering is applied instead of the external filtering.
     */
    @JvmOverloads
    fun handleUri(uri: Uri?, fromShortcut: Boolean = false): NavDirections? {
        loggerOf(this).debug("handleUri {} fromShortcut={}", uri, fromShortcut)
        // handle alexa universal link
        if (ALEXA_URI_SCHEME.equals(uri?.scheme, true) ||
            (QR_HOST.equals(uri?.host, true) && ALEXA_PATH.equals(uri?.path, true))
        ) {
            if (uri != null && !uri.query.isNullOrEmpty()) {
                val alexaUri = getAlexaWebAppUriUC.buildUrl(uri.getQueryParameterMap())
                return NavGraphDirections.navigateToInternalWebView(alexaUri.toString(), true, true)
            }
            return null
        } else {
            // Try decoding the action uri from the given uri.
            val actionUri = uri?.decodeBase64Query(uriUtilsProvider)
            loggerOf(this).debug("handleUri (actionUri) {} fromShortcut={}", actionUri, fromShortcut)
            if (actionUri == null) {
                loggerOf(this).warn("Empty or null action uri not handled")
                return null
            } else if (!"welvirix".equals(actionUri.scheme, true)) {
                loggerOf(this).error("Invalid action uri scheme: {}", actionUri.scheme)
                return null
            }
            if (isHostAllowed(actionUri, fromShortcut)) {
                loggerOf(this).info("{} allowed action uri host {} handled", if (fromShortcut) "Shortcut" else "Externally", actionUri.host)
                handleUriInternal(actionUri, fromShortcut)
            } else {
                loggerOf(this).error("Disallowed action uri host {} not handled", actionUri)
            }
        }
        return null
    }

    private fun handleUriInternal(actionUri: Uri, fromShortcut: Boolean) {
        bindings.bindAction(this.account.observe().takeWhile { it == null }) {
            actionManager.executeAction(actionUri, true, fromShortcut)
        }
    }

    /**
     * Checks whether the host of the given uri is one of the allowed hosts.
     *
     * @param actionUri the action's uri
     * @param fromShortcut true if a shortcut is the action's source. This will filter based on the [WelviRixUris.shortcutAllowedHosts], otherwise the [WelviRixUris.externallyAllowedHosts].
     */
    private fun isHostAllowed(actionUri: Uri, fromShortcut: Boolean): Boolean {
        val allowedHosts =  if (fromShortcut) WelviRixUris.FAVORITE_OPEN_ACTIONS else WelviRixUris.PRIMARY_OPEN_ACTIONS
        return allowedHosts.any { it.equals(actionUri.host, true) }
    }

    fun release() {
    }

    fun dispose() {
        bindings.unbindAll()
    }

    companion object {
        const val APP_SHORTCUT_INTENT_EXTRA = "app_shortcut_intent_extra"

        const val ALEXA_URI_SCHEME = "hcalexa"
        const val QR_HOST = "qr.appliances.example"
        const val ALEXA_PATH = "/alexa/"
    }
}
