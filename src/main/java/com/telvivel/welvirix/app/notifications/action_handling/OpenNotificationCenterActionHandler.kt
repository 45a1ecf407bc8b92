package com.telvivel.welvirix.app.notifications.action_handling

import logging.LoggerFactory
import com.telvivel.welvirix.app.NavDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import org.greenrobot.eventbus.EventBus

class OpenNotificationCenterActionHandler(private val eventBus: EventBus) : ActionHandler {

    override fun handle(data: Map<String, String>): Boolean {
        LoggerFactory.getLogger(this).debug("Notification center action handler executed")
        val destination = NavDirections.navigateToNotificationCenter()
        eventBus.q(NavigateToDirectionEvent(destination))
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
