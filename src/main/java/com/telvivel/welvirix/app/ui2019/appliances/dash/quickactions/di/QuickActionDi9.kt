package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BoolSettingsQuickActionsVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.scope.Scope
import vm.a_2

internal object QuickActionDi9 : Function2<Scope, a_2, BoolSettingsQuickActionsVM> {
    /**
     * Values from parameter sit third and fourth, between scope-resolved ones. List::class carries
     * no element type, so list contents go unchecked here.
     */
    override fun invoke(scope: Scope, parameter: a_2): BoolSettingsQuickActionsVM =
        BoolSettingsQuickActionsVM(
            scope.get(),
            scope.get(),
            parameter.g(0, ApplianceModel::class),
            parameter.g(1, List::class),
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
