/*
 * Handles openInventoryList notifications by opening the storage inventory page in the internal
 * web view. Whether it can act depends only on the STORAGE_WEB_APP feature toggle. The target URL
 * is the backend country value with the inventory path appended, and the result goes out as a
 * navigation event on the event bus.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.toggles.FeatureToggleChecker

/**
 * An [ActionHandler] which turns an openInventoryList notification into navigation to the inventory list
 */
open class OpenInventoryListActionHandler(
    private val eventBus: EventBus,
    private val backendService: HubBackendStore
) : ActionHandler, KoinComponent {

    companion object {
        /**
         * Appended as is to the backend country string, so no separator is added between the two.
         */
        private val inventoryPath = "/storage/?type=inventory"
    }

    private val featureToggleService: FeatureToggleChecker by inject()

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    override fun getIdentifier(): String = "openInventoryList"

    override fun canHandle(data: Map<String, String>): Boolean {
        // The notification data is ignored; only the toggle decides.
        return featureToggleService.isEnabled(FeatureToggle.STORAGE_WEB_APP)
    }

    override fun handle(data: Map<String, String>): Boolean {
        // handle checks the toggle again itself, so a call made without canHandle still returns
        // false while the toggle is off.
        if (!canHandle(data)) return false
        val targetUrl = backendService.getBackendCountry() + inventoryPath

        eventBus.post(
            NavigateToDirectionEvent(
                NavGraphDirections.navigateToInternalWebView(
                    targetUrl,
                    true,
                    true
                )
            )
        )
        // True means navigation was posted, not that the page loaded.
        return true
    }
}
