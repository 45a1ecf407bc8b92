/*
 * Supplies OptionFlagSource as a SupportsReferencingOptionLocallyUCImpl with one dependency
 * resolved from the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.SupportsReferencingOptionLocallyUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.OptionFlagSource

internal object SupportsReferencingOptionLocallyFactory : (Scope, ParametersHolder) -> OptionFlagSource {
    /**
     * The return type is inferred as the concrete class, and the lookup is typed by the
     * constructor's single parameter.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = SupportsReferencingOptionLocallyUCImpl(
        scope.get()
    )
}
