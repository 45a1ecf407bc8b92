/*
 * Builds a MyButtonQuickActionVM from one String call-site parameter and eight dependencies that
 * the scope resolves by the type of each constructor slot.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.MyButtonQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi6 : Function2<Scope, ParametersHolder, MyButtonQuickActionVM> {
    /**
     * Arguments are positional, and only index 0 comes from the caller, so at least one parameter
     * must be supplied.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): MyButtonQuickActionVM =
        MyButtonQuickActionVM(
            parameter.elementAt(0, String::class),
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
