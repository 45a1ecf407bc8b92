/*
 * Navigates to the notification center by posting a navigation event on the EventBus. It accepts
 * any data and always reports success.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import app.logging2.loggerOf
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import org.greenrobot.eventbus.EventBus

class OpenNotificationCenterActionHandler(private val eventBus: EventBus) : ActionHandler {

    /**
     * The data map is ignored; every call logs at debug level and posts the same destination.
     */
    override fun handle(data: Map<String, String>): Boolean {
        loggerOf(this).debug("Notification center action handler executed")
        val destination = NavGraphDirections.navigateToNotificationCenter()
        eventBus.post(NavigateToDirectionEvent(destination))
        return true
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        // empty data is always OK
        return true
    }

    override fun getIdentifier(): String {
        return "openNotificationCenter"
    }

    override fun getActionType(): ActionType {
        return ActionType.INTERNAL_LINK
    }
}
