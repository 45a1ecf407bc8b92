/*
 * Sends the user to the QR scanner screen by posting a navigation event; any data is accepted and
 * otherwise ignored.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import org.greenrobot.eventbus.EventBus

open class QrCodeActionHandler(
    private val eventBus: EventBus
) : ActionHandler {

    override fun handle(data: Map<String, String>): Boolean {
        // canHandle always returns true, so this guard never stops the navigation as written.
        if (!canHandle(data)) return false

        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToQrScanner()))
        return true
    }

    override fun getActionType() = ActionType.INTERNAL_LINK

    override fun canHandle(data: Map<String, String>): Boolean = true

    override fun getIdentifier(): String = "openQrCode"
}
