/*
 * Supplies ExecuteWithOptionsSource as a StartProgramRouterUCImpl built from two scope lookups.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.StartProgramRouterUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.ExecuteWithOptionsSource

internal object StartProgramRouterFactory : (Scope, ParametersHolder) -> ExecuteWithOptionsSource {
    /**
     * Each get() is typed by the constructor parameter in its position. The declared return type
     * exposes only the interface.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ExecuteWithOptionsSource = StartProgramRouterUCImpl(
        scope.get(),
        scope.get()
    )
}
