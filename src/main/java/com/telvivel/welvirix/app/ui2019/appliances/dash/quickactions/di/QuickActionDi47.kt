package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import org.koin.core.scope.Scope
import app.obravel.SoldeLinWriter
import app.obravel.SoldeLinWriterImpl
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi47 : Function2<Scope, ParametersHolder, SoldeLinWriter> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): SoldeLinWriter {
        // Exposed only as SoldeLinWriter; dependencies are passed by name, so constructor
        // reordering is harmless.
        return SoldeLinWriterImpl(
            soldeLinRepo = scope.get(),
            getCurrentTimeMillisUC = scope.get(),
        )
    }
}
