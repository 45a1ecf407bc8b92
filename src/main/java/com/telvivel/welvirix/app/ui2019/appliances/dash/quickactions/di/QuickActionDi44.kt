package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.soldelin.SoldeLinQuickActionVM
import org.koin.core.scope.Scope
import vm.a_2

internal object QuickActionDi44 : Function2<Scope, a_2, SoldeLinQuickActionVM> {
    override fun invoke(scope: Scope, parameter: a_2): SoldeLinQuickActionVM =
        SoldeLinQuickActionVM(
            haId = parameter.g(0, String::class),
            soldeLinReader = scope.get(),
            soldeLinWriter = scope.get(),
            haBooleanSource = scope.get(),
            getApplianceTrackingContextData = scope.get(),
            trackAction = scope.get(),
        )
}
