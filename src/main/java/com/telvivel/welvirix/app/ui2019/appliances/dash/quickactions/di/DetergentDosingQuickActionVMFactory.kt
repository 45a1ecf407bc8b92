/*
 * Creates DetergentDosingQuickActionVM instances for Koin. The caller's first parameter is read as
 * a String, and seven more dependencies are looked up in the requesting scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DetergentDosingQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * As a Function2 over Scope and ParametersHolder, this stateless object has the same shape as a
 * Koin definition lambda, so it can stand in for one.
 */
internal object DetergentDosingQuickActionVMFactory :
    Function2<Scope, ParametersHolder, DetergentDosingQuickActionVM> {

    override fun invoke(scope: Scope, params: ParametersHolder): DetergentDosingQuickActionVM =
        DetergentDosingQuickActionVM(
            params.elementAt(0, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
