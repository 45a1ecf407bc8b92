/*
 * Opens the personalization web app in the internal web view for a signed-in user. canHandle
 * requires the PERSONALIZATION_PROFILE toggle, a registered account and, when one is given, a
 * redirect_uri that WelviRixUris accepts. handle then builds the address from the backend country
 * value plus a fixed path, appends every data entry as a query parameter, and posts a navigation
 * event. The checks run in that order, so a disabled toggle returns false before the account is
 * read.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import android.net.Uri
import app.logging2.loggerOf
import app.properties.BaseProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.WelviRixUris
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.utils.getIgnoreCase
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import com.telvivel.welvirix.app.utils.extensions.withQueryParameter
import org.greenrobot.eventbus.EventBus

open class PersonalizationActionHandler(
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val backendService: HubBackendStore,
    private val account: BaseProperty<Account>
) : ActionHandler {
    /**
     * It starts with a slash because it is joined directly onto the string returned by
     * getBackendCountry.
     */
    private val personalizationPath = "/personalization-webapp/client/"

    /**
     * Each entry, redirect_uri included, becomes a query parameter in map iteration order; the
     * result of each withQueryParameter call is assigned back to url.
     */
    private fun buildUrl(data: Map<String, String>): Uri {
        var url = Uri.parse("${backendService.getBackendCountry()}$personalizationPath")
        for ((key, value) in data) {
            url = url.withQueryParameter(key, value)
        }
        return url
    }

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return false
        }

        loggerOf(this).info("Executing Action Handler to open Personalization screen")

        val url = buildUrl(data)
        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(url.toString(), true, true, false)))

        return true
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.INTERNAL_LINK
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        val isFeatureToggleEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PERSONALIZATION_PROFILE)
        if (!isFeatureToggleEnabled) {
            return false
        }

        // The account is read through the property on every check, not cached in this handler.
        val isSignedIn = account.get().isRegistered
        if (!isSignedIn) {
            return false
        }

        // The key is matched ignoring case. A missing redirect_uri is accepted; one that is
        // present must be a WelviRix URI.
        val redirectUri: Uri? = data.getIgnoreCase("redirect_uri")?.let { Uri.parse(it) }
        val isRedirectUriHandled = redirectUri == null || WelviRixUris.isWelviRixUri(redirectUri)

        return isRedirectUriHandled
    }

    override fun getIdentifier(): String {
        return "openPersonalization"
    }
}
