/*
 * Supplies OptionAvailableSource as an IsProgramOptionWritableUCImpl that wraps one
 * OptionValueSource fetched from the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.IsProgramOptionWritableUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.OptionAvailableSource
import programdata.OptionValueSource

internal object IsProgramOptionWritableFactory : (Scope, ParametersHolder) -> OptionAvailableSource {
    /**
     * The explicit OptionValueSource type argument fixes which definition is fetched, so the
     * lookup does not rely on inference from the constructor parameter.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): OptionAvailableSource = IsProgramOptionWritableUCImpl(
        scope.get<OptionValueSource>()
    )
}
