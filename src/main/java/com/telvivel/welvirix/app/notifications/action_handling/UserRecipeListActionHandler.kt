/*
 * Opens the user-generated recipe list in the internal web view when the USER_GENERATED_RECIPES
 * toggle is on. The address is the backend country string with a fixed path appended. The action
 * data is neither checked nor sent, so every accepted action leads to the same page.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import org.greenrobot.eventbus.EventBus

open class UserRecipeListActionHandler(
    private val eventBus: EventBus,
    private val backendService: HubBackendStore,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : ActionHandler {
    /**
     * The leading slash is needed because this path is joined by plain string concatenation,
     * unlike the editor handler's Uri.Builder path.
     */
    private val listPath = "/user-generated-recipes/client"

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false

        // No query parameters are added, so any entries in data are dropped.
        val url = backendService.getBackendCountry() + listPath
        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(url, true, true)))

        return true
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.INTERNAL_LINK
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_GENERATED_RECIPES)) {
            return false
        }

        return true
    }

    override fun getIdentifier(): String {
        return "openUserRecipeList"
    }
}
