/*
 * Supplies actions as an observable of nested action lists.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import rx.Observable

interface ActionsSupplier {
    fun actions(): Observable<List<List<Action>>>
}
