/*
 * Builds a SolnoNorQuickActionItemVM from one String call-site parameter and six dependencies
 * resolved from the scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.SolnoNorQuickActionItemVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi7 : Function2<Scope, ParametersHolder, SolnoNorQuickActionItemVM> {
    /**
     * Each scope.get() infers its type from the constructor slot it fills, so adding a constructor
     * parameter needs another argument here.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): SolnoNorQuickActionItemVM =
        SolnoNorQuickActionItemVM(
            parameter.elementAt(0, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
