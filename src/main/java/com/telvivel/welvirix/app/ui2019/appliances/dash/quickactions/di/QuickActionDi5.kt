package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ToggleQuickActionVM
import org.koin.core.scope.Scope
import vm.a_2

internal object QuickActionDi5 : Function2<Scope, a_2, ToggleQuickActionVM> {
    /**
     * Both leading arguments are Strings, so swapping them still compiles; their order must match
     * the constructor's.
     */
    override fun invoke(scope: Scope, parameter: a_2): ToggleQuickActionVM =
        ToggleQuickActionVM(
            parameter.g(0, String::class),
            parameter.g(1, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
