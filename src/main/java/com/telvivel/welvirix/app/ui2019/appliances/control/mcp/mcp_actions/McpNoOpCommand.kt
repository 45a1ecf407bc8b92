/*
 * Placeholder action, titled with the start-button string, whose command does nothing when run.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class McpNoOpCommand(
    private val resourceHelper: ResourceHelper
) : McpAction {

    private fun doNothing(o: Any?): Observable<Any?> {
        return Observable.empty()
    }

    override fun createCommand(): PresenceStateSource? {
        // The executable stream is a single false, and this method never returns null. So
        // createActionItem always returns an item, and the item's command can never be executable.
        return ObservableStateSource(this::doNothing, Observable.just(false))
    }

    override fun createActionItem(style: Int): Action? {
        val command = createCommand()
        return if (command != null) {
            val title = resourceHelper.getString(R.string.multicontrolpanel_start_button)
            McpActionItemImpl(title, command, style)
        } else
            null
    }
}
