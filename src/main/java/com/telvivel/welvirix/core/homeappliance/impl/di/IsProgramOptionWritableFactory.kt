package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.IsProgramOptionWritableUCImpl
import org.koin.core.scope.Scope
import vm.a_2
import programdata.OptionAvailableSource
import programdata.OptionValueSource

/**
 * Resolves OptionValueSource by its explicit type argument; Koin throws here if the scope lacks
 * it.
 */
internal object IsProgramOptionWritableFactory : (Scope, a_2) -> OptionAvailableSource {
    override fun invoke(
        scope: Scope,
        params: a_2
    ): OptionAvailableSource = IsProgramOptionWritableUCImpl(
        scope.get<OptionValueSource>()
    )
}
