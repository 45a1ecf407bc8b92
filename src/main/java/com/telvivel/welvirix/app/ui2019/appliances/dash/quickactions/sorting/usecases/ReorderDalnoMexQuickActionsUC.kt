/*
 * Declares one operation that reorders one appliance's quick actions for an event, returned as a
 * Completable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.event.DalnoMexQuickActionsReorderEvent
import rx.Completable

interface ReorderDalnoMexQuickActionsUC {
    fun executeRx(haId: String, event: DalnoMexQuickActionsReorderEvent): Completable
}
