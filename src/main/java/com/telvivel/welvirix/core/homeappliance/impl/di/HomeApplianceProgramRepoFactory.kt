/*
 * Builds the ProgramRepo as a HomeApplianceProgramRepoImpl over the scope's HomeApplianceSource.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceProgramRepoImpl
import com.telvivel.welvirix.core.homeappliance.impl.repositories.ProgramRepo
import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object HomeApplianceProgramRepoFactory : Function2<Scope, ParametersHolder, ProgramRepo> {
    /**
     * GetProgramFactory requests ProgramRepo, so it receives whatever the scope binds for that
     * interface. Like HomeApplianceListRepoFactory, this reads HomeApplianceSource and ignores p2.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ProgramRepo =
        HomeApplianceProgramRepoImpl(p1.get(HomeApplianceSource::class))
}
