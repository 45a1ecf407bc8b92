package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DalnoMexDrareriaQuickActionVM
import org.koin.core.scope.Scope
import vm.a_2

internal object DalnoMexDrareriaQuickActionVMFactory :
    Function2<Scope, a_2, DalnoMexDrareriaQuickActionVM> {

    /**
     * Every argument after the String from params is resolved by type from the scope, without
     * parameters.
     */
    override fun invoke(scope: Scope, params: a_2): DalnoMexDrareriaQuickActionVM =
        DalnoMexDrareriaQuickActionVM(
            params.g(0, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
