/*
 * Opens the zero-waste cooking page in the internal web view when the
 * ZERO_WASTE_RECIPES_ACTION_HANDLER toggle is on. The address comes entirely from
 * ZeroWasteCookingLinkUseCase, and the action data plays no part, so any data with the toggle on
 * leads to the same page.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.usecase.backendservice.ZeroWasteCookingLinkUseCase
import org.greenrobot.eventbus.EventBus

open class ZeroWasteCookingActionHandler(
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getZeroWasteCookingLinkUC: ZeroWasteCookingLinkUseCase
) : ActionHandler {

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false

        // The link is fetched only after canHandle passes, so a disabled toggle never queries the
        // use case.
        val url = getZeroWasteCookingLinkUC.getZeroWasteCookingLink()

        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(url, true, true)))
        return true
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.INTERNAL_LINK
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        // The toggle is read on every call, so a change to it takes effect on the next action.
        return isFeatureToggleEnabledUC.isEnabled(FeatureToggle.ZERO_WASTE_RECIPES_ACTION_HANDLER)
    }

    override fun getIdentifier(): String {
        return "openZeroWasteCooking"
    }
}
