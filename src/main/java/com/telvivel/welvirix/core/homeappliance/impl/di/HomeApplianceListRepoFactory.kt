/*
 * Provides HomeApplianceListRepoImpl as the ListRepo implementation, constructed over the
 * HomeApplianceSource resolved from the Koin scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceListRepoImpl
import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object HomeApplianceListRepoFactory : Function2<Scope, ParametersHolder, ListRepo> {
    /**
     * HomeApplianceProgramRepoFactory also reads HomeApplianceSource. Whether the two repos share
     * one object depends on how that source is defined.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ListRepo =
        HomeApplianceListRepoImpl(p1.get(HomeApplianceSource::class))
}
