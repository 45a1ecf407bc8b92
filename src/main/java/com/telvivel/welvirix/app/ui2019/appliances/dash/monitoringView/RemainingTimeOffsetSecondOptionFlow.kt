/*
 * Each invoke asks the view model's option use case for the typed integer value of the option
 * named by optionKey within programKey on appliance haId, then applies asObservableWithDefaults.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class RemainingTimeOffsetSecondOptionFlow(
    val vm: HAMonitoringViewVM,
    val haId: String,
    val programKey: String,
    val optionKey: String
) : () -> Observable<Int?>? {
    override fun invoke(): Observable<Int?>? {
        return vm.programOptionValueUseCase
            .observeTypedOption(haId, programKey, optionKey, Int::class)
            .asObservableWithDefaults()
    }
}
