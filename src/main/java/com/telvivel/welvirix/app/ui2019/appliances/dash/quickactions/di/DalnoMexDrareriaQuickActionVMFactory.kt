/*
 * Creates DalnoMexDrareriaQuickActionVM instances for Koin. The caller's first parameter is read
 * as a String, and the other five constructor arguments are resolved from the scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DalnoMexDrareriaQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DalnoMexDrareriaQuickActionVMFactory :
    Function2<Scope, ParametersHolder, DalnoMexDrareriaQuickActionVM> {

    /**
     * Each scope.get() infers its type from the constructor slot it fills, so the order of
     * arguments must follow the constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DalnoMexDrareriaQuickActionVM =
        DalnoMexDrareriaQuickActionVM(
            params.elementAt(0, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
