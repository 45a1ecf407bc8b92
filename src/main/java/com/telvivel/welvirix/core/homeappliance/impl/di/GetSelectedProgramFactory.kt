/*
 * Creates the HaIdStringSource as GetSelectedProgramUCImpl, fed by the ApplianceTypedReader found
 * in the Koin scope rather than by a repository directly.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetSelectedProgramUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.HaIdStringSource
import app.homeappliance.data.ApplianceTypedReader

object GetSelectedProgramFactory : Function2<Scope, ParametersHolder, HaIdStringSource> {
    /**
     * p2 is unused, and each call yields a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HaIdStringSource =
        GetSelectedProgramUCImpl(p1.get(ApplianceTypedReader::class))
}
