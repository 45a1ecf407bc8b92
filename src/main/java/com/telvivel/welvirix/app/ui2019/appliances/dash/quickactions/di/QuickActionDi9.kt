/*
 * Builds a BoolSettingsQuickActionsVM. It takes an ApplianceModel and a List from the call-site
 * parameters at indexes 0 and 1, and eleven other arguments from the scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BoolSettingsQuickActionsVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi9 : Function2<Scope, ParametersHolder, BoolSettingsQuickActionsVM> {
    /**
     * The parameters fill the third and fourth constructor slots. Because generics are erased,
     * what the List holds depends only on what the caller passes.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): BoolSettingsQuickActionsVM =
        BoolSettingsQuickActionsVM(
            scope.get(),
            scope.get(),
            parameter.elementAt(0, ApplianceModel::class),
            parameter.elementAt(1, List::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
