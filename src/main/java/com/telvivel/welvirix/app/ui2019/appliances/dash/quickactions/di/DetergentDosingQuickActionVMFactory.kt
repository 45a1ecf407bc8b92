package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DetergentDosingQuickActionVM
import org.koin.core.scope.Scope
import vm.a_2

internal object DetergentDosingQuickActionVMFactory :
    Function2<Scope, a_2, DetergentDosingQuickActionVM> {

    /**
     * Seven dependencies follow the String from params, each resolved from the scope; constructor
     * position fixes the type each get infers.
     */
    override fun invoke(scope: Scope, params: a_2): DetergentDosingQuickActionVM =
        DetergentDosingQuickActionVM(
            params.g(0, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
