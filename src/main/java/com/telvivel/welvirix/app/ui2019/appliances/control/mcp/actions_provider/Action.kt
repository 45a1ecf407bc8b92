/*
 * Models one action: an observable title, a sort order and a command.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import app.presence.PresenceStateSource
import rx.Observable

interface Action {
    fun getTitle(): Observable<String>

    fun getSortOrder(): Int

    val command: PresenceStateSource
}
