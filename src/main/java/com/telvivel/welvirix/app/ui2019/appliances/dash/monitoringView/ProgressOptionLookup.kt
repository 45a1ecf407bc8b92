package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import rx.Observable

/**
 * Maps the current program key to that program's progress option on this appliance. A null key
 * emits a single null instead of a cached flow.
 */
class ProgressOptionLookup(
    val vm: HAMonitoringViewVM,
    val haId: String,
    val optionKey: String
) : (String?) -> Observable<Double?> {

    override fun invoke(programKey: String?): Observable<Double?> {
        // Without a program there is no option value
        if (programKey == null)
            return Observable.just(null as Double?)

        // The option flow is cached per program and option key
        return vm.cache.cache("HAMonitoringViewVM.getProgramOptionValue.$programKey.$optionKey",
            ProgressOptionFlow(vm, haId, programKey, optionKey)
        )
    }
}
