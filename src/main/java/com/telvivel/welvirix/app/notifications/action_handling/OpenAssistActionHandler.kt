/*
 * Opens the Assist screen by posting a navigation event to the event bus whenever this
 * notification action runs. It ignores the data map, accepts any data in canHandle, and logs
 * before posting.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.logging2.loggerOf
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import org.greenrobot.eventbus.EventBus

/**
 * Action Handler to open Assist Screen from Notifications
 */
open class OpenAssistActionHandler(private val eventBus: EventBus) : ActionHandler {
    override fun canHandle(data: Map<String, String>): Boolean = true

    override fun handle(data: Map<String, String>): Boolean {
        // A new logger is looked up on every call instead of being kept in a field.
        val logger = loggerOf(this)
        logger.info("Executing Action Handler to open Assist Screen")

        eventBus.post(
            NavigateToDirectionEvent(
                NavGraphDirections.navigateToAssist()
            )
        )
        // Nothing in this handler can fail before this point, so it always reports success.
        return true
    }

    override fun getIdentifier(): String = "openAssist"

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK
}
