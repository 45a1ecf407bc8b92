/*
 * Navigates to the discover screen for the openDiscover action and accepts any parameters.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import org.greenrobot.eventbus.EventBus

open class DiscoverActionHandler(private val eventBus: EventBus) : ActionHandler {
    override fun getIdentifier(): String = "openDiscover"
    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    /**
     * Every parameter map is accepted, so handle always posts the event and returns true unless a
     * subclass overrides this method.
     */
    override fun canHandle(data: Map<String, String>): Boolean {
        return true
    }

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return false
        }
        val event = NavigateToDirectionEvent(NavGraphDirections.navigateToDiscover())
        eventBus.post(event)
        return true
    }
}
