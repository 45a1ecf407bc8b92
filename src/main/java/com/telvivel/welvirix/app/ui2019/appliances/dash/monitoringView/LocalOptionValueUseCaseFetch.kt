/*
 * Supplies, on each call, the stream for the option under optionKey of programKey on haId, typed
 * as Any. The stream comes from the view model's programOptionValueUseCase and
 * asObservableWithDefaults.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

internal class LocalOptionValueUseCaseFetch(
        private val vm: HAMonitoringViewVM,
        private val haId: String,
        private val programKey: String,
        private val optionKey: String) : () -> Observable<Any?> {
    override fun invoke(): Observable<Any?> =
            vm.programOptionValueUseCase.observeTypedOption(haId, programKey, optionKey, Any::class)
                    .asObservableWithDefaults()
}
