package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import app.presence.PresenceStateSource
import rx.Observable

class McpActionItemImpl(
    override val title: Observable<String>,
    override val command: PresenceStateSource,
    override val style: Int
) : Action {

    /**
     * Wraps a fixed title in a single-value Observable, so the title never changes after
     * construction.
     */
    constructor(
        title: String?,
        command: PresenceStateSource,
        style: Int
    ) : this(Observable.just(title), command, style)

}
