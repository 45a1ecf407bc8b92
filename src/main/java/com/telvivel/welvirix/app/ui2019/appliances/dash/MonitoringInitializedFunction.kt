/*
 * Switches on an initialized flag: it returns the view model's observable of the monitoring item
 * for the given id, or a single null emission before initialization.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import rx.Observable

internal class MonitoringInitializedFunction(
    private val model: AppliancesDashViewModel,
    private val id: String
) : (Boolean) -> Observable<out ControlItem?> {
    override fun invoke(isInitialized: Boolean): Observable<out ControlItem?> = if (isInitialized) {
        model.getShownMonitoringItem(id)
    } else {
        Observable.just(null)
    }
}
