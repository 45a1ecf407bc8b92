package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import rx.Observable

/**
 * Maps the current program key to that program's option value on this appliance. A null key emits
 * a single null instead of a cached flow.
 */
class ElapsedTimeOptionLookup(
    val vm: HAMonitoringViewVM,
    val haId: String,
    val optionKey: String
) : (String?) -> Observable<Int?> {

    override fun invoke(programKey: String?): Observable<Int?> {
        // Without a program there is no option value
        if (programKey == null)
            return Observable.just(null as Int?)

        // The option flow is cached per program and option key
        return vm.cache.cache("HAMonitoringViewVM.getProgramOptionValue.$programKey.$optionKey",
            ElapsedTimeOptionFlow(vm, haId, programKey, optionKey)
        )
    }
}
