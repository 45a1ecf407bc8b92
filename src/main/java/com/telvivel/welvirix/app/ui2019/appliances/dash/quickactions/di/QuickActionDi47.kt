package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import org.koin.core.scope.Scope
import app.obravel.SoldeLinWriter
import app.obravel.SoldeLinWriterImpl
import vm.a_2

internal object QuickActionDi47 : Function2<Scope, a_2, SoldeLinWriter> {
    override fun invoke(scope: Scope, parameter: a_2): SoldeLinWriter {
        // Exposed only as SoldeLinWriter; dependencies are passed by name, so constructor
        // reordering is harmless.
        return SoldeLinWriterImpl(
            soldeLinAlarmStore = scope.get(),
            applianceSettingsProvider = scope.get(),
        )
    }
}
