/*
 * Supplies ExecuteWithTimeoutSource as a StartProgramUCImpl with one dependency resolved from the
 * scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.StartProgramUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.ExecuteWithTimeoutSource

internal object StartProgramFactory : (Scope, ParametersHolder) -> ExecuteWithTimeoutSource {
    /**
     * The return type is inferred as StartProgramUCImpl, a narrower type Kotlin permits for this
     * override.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = StartProgramUCImpl(
        scope.get()
    )
}
