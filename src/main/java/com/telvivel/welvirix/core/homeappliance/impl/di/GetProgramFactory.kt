/*
 * Creates a ProgramSettingSource by resolving ProgramRepo from the Koin scope and passing it to
 * GetProgramUCImpl, ignoring any definition parameters.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ProgramRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.ProgramSettingSource

object GetProgramFactory : Function2<Scope, ParametersHolder, ProgramSettingSource> {
    /**
     * ProgramRepo is the interface HomeApplianceProgramRepoFactory builds.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ProgramSettingSource =
        GetProgramUCImpl(p1.get(ProgramRepo::class))
}
