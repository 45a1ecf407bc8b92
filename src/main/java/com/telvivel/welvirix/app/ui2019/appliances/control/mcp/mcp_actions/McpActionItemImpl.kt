package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import app.presence.PresenceStateSource
import rx.Observable

class McpActionItemImpl(
    private val title: Observable<String>,
    override val command: PresenceStateSource,
    private val style: Int
) : Action {

    override fun getTitle(): Observable<String> = title

    /** The style of the item's button: the widget themes the button with it. */
    override fun getSortOrder(): Int = style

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
