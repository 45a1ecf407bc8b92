/*
 * Always opens the profile settings screen: canHandle accepts any data, and handle ignores the
 * data, logs, and posts the navigation event.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.logging2.loggerOf
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import org.greenrobot.eventbus.EventBus

open class ProfileActionHandler(private val eventBus: EventBus) : ActionHandler {

    /**
     * Unlike most handlers here, handle skips canHandle; because canHandle always returns true the
     * outcome is the same, but a condition added to canHandle would not be enforced here.
     */
    override fun handle(data: Map<String, String>): Boolean {

        loggerOf(this).info("Executing Action Handler to open Profile screen")

        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToProfileSettings()))

        return true
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.INTERNAL_LINK
    }

    override fun canHandle(data: Map<String, String>): Boolean {

        return true
    }

    override fun getIdentifier(): String {
        return "openProfile"
    }
}
