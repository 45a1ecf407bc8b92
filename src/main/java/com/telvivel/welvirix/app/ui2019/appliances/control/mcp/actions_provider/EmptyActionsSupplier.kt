/*
 * Supplies no actions: emits one empty outer list, then completes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import rx.Observable

class EmptyActionsSupplier : ActionsSupplier {
    override fun actions(): Observable<List<List<Action>>> {
        return Observable.just(emptyList())
    }
}
