/*
 * Turns a program key into an Int option stream. A null key yields a stream of one null; otherwise
 * vm.cache.cache gets a key and a TimeTilStartOptionValue2Fetch for that program.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import rx.Observable

internal class TimeTilStartOptionValue2(
            private val vm: HAMonitoringViewVM,
            private val haId: String,
            private val optionKey: String) : (String?) -> Observable<Int?> {
    override fun invoke(programKey: String?): Observable<Int?> {
        if(programKey == null) return Observable.just(null)
        // The key holds only the program and option keys, in the same format the sibling classes
        // use.
        return vm.cache.cache(
                "HAMonitoringViewVM.getProgramOptionValue.$programKey.$optionKey",
                TimeTilStartOptionValue2Fetch(vm, haId, programKey, optionKey)
        )
    }
}
