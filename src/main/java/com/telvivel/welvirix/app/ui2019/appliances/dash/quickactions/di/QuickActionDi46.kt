/*
 * Creates a SoldeLinReaderImpl from a repository and a current-time use case, both taken from the
 * scope, and exposes it as SoldeLinReader; call-site parameters go unused.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import org.koin.core.scope.Scope
import app.obravel.SoldeLinReader
import app.obravel.SoldeLinReaderImpl
import org.koin.core.parameter.ParametersHolder

internal object QuickActionDi46 : Function2<Scope, ParametersHolder, SoldeLinReader> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): SoldeLinReader {
        // A new instance is built on every call.
        return SoldeLinReaderImpl(
            soldeLinRepo = scope.get(),
            getCurrentTimeMillisUC = scope.get(),
        )
    }
}
