/*
 * Contract for control-panel actions: createCommand yields a runnable command or null, and
 * createActionItem wraps it as a styled button item.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import app.presence.PresenceStateSource

interface McpAction {
    fun createCommand(): PresenceStateSource?
    fun createActionItem(style: Int = R.style.GradientButton): Action?
}
