package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.MyButtonQuickActionVM
import org.koin.core.scope.Scope
import vm.a_2

internal object QuickActionDi6 : Function2<Scope, a_2, MyButtonQuickActionVM> {
    /**
     * Arguments are positional: each scope.get() infers its type from the matching constructor
     * slot, so reordering parameters changes what is injected.
     */
    override fun invoke(scope: Scope, parameter: a_2): MyButtonQuickActionVM =
        MyButtonQuickActionVM(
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
