/*
 * Supplies the observed Double value of one appliance program option through the view model's
 * option use case; ProgressOptionLookup builds one per program for vm.cache.cache.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class ProgressOptionFlow(
    val vm: HAMonitoringViewVM,
    val haId: String,
    val programKey: String,
    val optionKey: String
) : () -> Observable<Double?>? {
    override fun invoke(): Observable<Double?>? {
        return vm.programOptionValueUseCase
            .observeTypedOption(haId, programKey, optionKey, Double::class)
            .asObservableWithDefaults()
    }
}
