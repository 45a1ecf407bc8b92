/*
 * Builds a QrScannerQuickActionItemVM from the appliance id at index 0 and four dependencies
 * resolved from the Koin scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QrScannerQuickActionItemVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory for [QrScannerQuickActionItemVM]; expects the appliance id as first parameter. */
public object QrScannerQuickActionFactory : (Scope, ParametersHolder) -> QrScannerQuickActionItemVM {
    /**
     * Inside with(scope), each bare get() resolves from this scope, with its type inferred from
     * the constructor parameter it fills.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): QrScannerQuickActionItemVM = with(scope) {
        QrScannerQuickActionItemVM(
            params.elementAt(0, String::class),
            get(),
            get(),
            get(),
            get()
        )
    }

}
