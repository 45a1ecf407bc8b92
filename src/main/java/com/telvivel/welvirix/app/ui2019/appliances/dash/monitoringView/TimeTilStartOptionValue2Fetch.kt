/*
 * Supplies, on each call, the Int-typed stream for the option under optionKey of programKey on
 * haId. The stream comes from the view model's programOptionValueUseCase and
 * asObservableWithDefaults.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

internal class TimeTilStartOptionValue2Fetch(
        private val vm: HAMonitoringViewVM,
        private val haId: String,
        private val programKey: String,
        private val optionKey: String) : () -> Observable<Int?> {
    override fun invoke(): Observable<Int?> =
        vm.programOptionValueUseCase.observeTypedOption(haId, programKey, optionKey, Int::class)
                .asObservableWithDefaults()
}
