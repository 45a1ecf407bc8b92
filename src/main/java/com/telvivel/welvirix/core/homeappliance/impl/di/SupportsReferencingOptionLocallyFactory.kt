package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.SupportsReferencingOptionLocallyUCImpl
import org.koin.core.scope.Scope
import vm.a_2
import programdata.OptionFlagSource

/**
 * Typed as OptionFlagSource through the function type; programRepo comes from the given scope.
 */
internal object SupportsReferencingOptionLocallyFactory : (Scope, a_2) -> OptionFlagSource {
    override fun invoke(
        scope: Scope,
        params: a_2
    ) = SupportsReferencingOptionLocallyUCImpl(
        programRepo = scope.get()
    )
}
