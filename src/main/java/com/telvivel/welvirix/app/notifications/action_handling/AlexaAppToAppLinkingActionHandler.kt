/*
 * Handles the openAlexaAppToAppLinking action. When the ALEXA_APP_TO_APP_LINKING_WEB_APP feature
 * toggle is on, it builds a URL from the action's parameters and posts a navigation event that
 * opens that URL in the internal web view.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import alexa.qr.AlexaQrUrlBuilder
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import org.greenrobot.eventbus.EventBus
import app.toggles.FeatureToggleChecker

open class AlexaAppToAppLinkingActionHandler(
    private val eventBus: EventBus,
    private val getAlexaWebAppUriUC: AlexaQrUrlBuilder,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : ActionHandler {
    override fun getIdentifier(): String = "openAlexaAppToAppLinking"
    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    /**
     * Only the feature toggle decides, and the parameter map is ignored. Any data is accepted
     * while the toggle is on, and none is accepted while it is off.
     */
    override fun canHandle(data: Map<String, String>): Boolean {
        return isFeatureToggleEnabledUC.isEnabled(FeatureToggle.ALEXA_APP_TO_APP_LINKING_WEB_APP)
    }

    override fun handle(data: Map<String, String>): Boolean {
        // The toggle is checked again here, so a direct call with the toggle off posts nothing and
        // returns false.
        if (!canHandle(data)) {
            return false
        }
        // The builder receives the full parameter map, which is exactly what the router passes in.
        val alexaWebAppUri = getAlexaWebAppUriUC.buildUrl(data)
        eventBus.post(
            NavigateToDirectionEvent(
                NavGraphDirections.navigateToInternalWebView(
                    alexaWebAppUri.toString(),
                    true,
                    true
                )
            )
        )
        return true
    }
}
