package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming.DimmingQuickActionVM
import org.koin.core.scope.Scope
import vm.a_2

internal object DimmingQuickActionVMFactory :
    Function2<Scope, a_2, DimmingQuickActionVM> {

    override fun invoke(scope: Scope, params: a_2): DimmingQuickActionVM {
        val haId: String = params.g(0, String::class)
        // Only the second argument receives haId as parameters; the remaining four come from the
        // scope, matched by constructor parameter type.
        return DimmingQuickActionVM(
            haId,
            scope.get(parameters = HaIdParametersProvider(haId)),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
