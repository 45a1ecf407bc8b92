package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.StartProgramUCImpl
import org.koin.core.scope.Scope
import vm.a_2
import programdata.ExecuteWithTimeoutSource

/**
 * Typed as ExecuteWithTimeoutSource through the function type; only the registry is resolved.
 */
internal object StartProgramFactory : (Scope, a_2) -> ExecuteWithTimeoutSource {
    override fun invoke(
        scope: Scope,
        params: a_2
    ) = StartProgramUCImpl(
        registry = scope.get()
    )
}
