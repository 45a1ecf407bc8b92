/*
 * Supplies, on each call, the String-typed stream for the option under optionKey of programKey on
 * haId. The stream comes from the view model's programOptionValueUseCase, passed through
 * asObservableWithDefaults.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

internal class IsRemainingTimeEstimatedFetch(
        private val vm: HAMonitoringViewVM,
        private val haId: String,
        private val programKey: String,
        private val optionKey: String) : () -> Observable<String?> {
    override fun invoke(): Observable<String?> =
            vm.programOptionValueUseCase.observeTypedOption(haId, programKey, optionKey, String::class)
                    .asObservableWithDefaults()
}
