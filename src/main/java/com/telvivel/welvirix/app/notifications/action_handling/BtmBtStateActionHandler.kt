/*
 * Reads a BtmBtState name from action data and posts it as a RequestBtmBtStateEvent. canHandle
 * accepts only a map with exactly one entry whose key is btmBtState in any case, and handle checks
 * that again before converting the value.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import com.telvivel.welvirix.app.event_bus.RequestBtmBtStateEvent
import com.telvivel.welvirix.app.utils.getIgnoreCase
import org.greenrobot.eventbus.EventBus

open class BtmBtStateActionHandler(
    private val eventBus: EventBus,
) : ActionHandler {

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false
        data.getIgnoreCase("btmBtState")?.let { btmBtState ->
            val state = try {
                // valueOf needs the exact constant name, so a value in the wrong case or an
                // unknown name makes handle return false and post nothing.
                BtmBtState.valueOf(btmBtState)
            } catch (e: IllegalArgumentException) {
                return false
            }
            eventBus.post(RequestBtmBtStateEvent(state))
            return true
        }
        return false
    }

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.COMMAND

    override fun canHandle(data: Map<String, String>): Boolean {
        // Any extra entry rejects the data; for example {btmBtState=X, other=1} has size 2.
        return data.size == 1 && data.getIgnoreCase("btmBtState") != null
    }

    override fun getIdentifier(): String = "openBtmBtStateRequest"
}
