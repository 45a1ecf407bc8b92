/*
 * Builds a BlenderScaleQuickActionItemVM from a String call-site parameter and eight dependencies
 * looked up in the scope by type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BlenderScaleQuickActionItemVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * It has the Scope-plus-ParametersHolder shape of a Koin definition, so the object itself can be
 * registered in a module.
 */
internal object QuickActionDi8 : Function2<Scope, ParametersHolder, BlenderScaleQuickActionItemVM> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): BlenderScaleQuickActionItemVM =
        BlenderScaleQuickActionItemVM(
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
