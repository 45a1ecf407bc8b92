/*
 * Handles openShoppingList notifications by opening the shopping list link in the internal web
 * view. As with inventory, the STORAGE_WEB_APP toggle alone decides whether it can act. The toggle
 * checker and the link use case come from Koin, and the result is posted as a navigation event.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.usecase.backendservice.ShoppingListLinkUseCase
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.toggles.FeatureToggleChecker

/**
 * An [ActionHandler] which turns an openShoppingList notification into navigation to the shopping list
 */
open class OpenShoppingListActionHandler(
    private val eventBus: EventBus
) : ActionHandler, KoinComponent {

    private val featureToggleService: FeatureToggleChecker by inject()

    /**
     * Resolved through Koin on first access, so the link use case must be registered before handle
     * runs.
     */
    private val backendServiceUseCase: ShoppingListLinkUseCase by inject()

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    override fun getIdentifier(): String = "openShoppingList"

    override fun canHandle(data: Map<String, String>): Boolean {
        return featureToggleService.isEnabled(FeatureToggle.STORAGE_WEB_APP)
    }

    override fun handle(data: Map<String, String>): Boolean {
        // The toggle is checked again here, so a direct call still returns false while it is off.
        if (!canHandle(data)) return false
        // The URL comes entirely from the use case; no path is added here.
        val targetUrl = backendServiceUseCase.getLink()

        eventBus.post(
            NavigateToDirectionEvent(
                NavGraphDirections.navigateToInternalWebView(
                    targetUrl, true,
                    true
                )
            )
        )
        return true
    }
}
