/*
 * Builds a ToggleQuickActionVM from two String call-site parameters plus six dependencies resolved
 * from the scope by type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ToggleQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi5 : Function2<Scope, ParametersHolder, ToggleQuickActionVM> {
    /**
     * Both leading arguments are Strings, so a caller that passes them in the wrong order gets
     * them swapped without any error.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): ToggleQuickActionVM =
        ToggleQuickActionVM(
            parameter.elementAt(0, String::class),
            parameter.elementAt(1, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
