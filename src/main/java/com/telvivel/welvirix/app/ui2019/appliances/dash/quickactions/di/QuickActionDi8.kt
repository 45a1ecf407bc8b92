package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BlenderScaleQuickActionItemVM
import org.koin.core.scope.Scope
import vm.a_2

internal object QuickActionDi8 : Function2<Scope, a_2, BlenderScaleQuickActionItemVM> {
    /**
     * Adding or removing a constructor parameter requires matching this list; every dependency
     * after the String comes from the scope.
     */
    override fun invoke(scope: Scope, parameter: a_2): BlenderScaleQuickActionItemVM =
        BlenderScaleQuickActionItemVM(
            parameter.g(0, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
