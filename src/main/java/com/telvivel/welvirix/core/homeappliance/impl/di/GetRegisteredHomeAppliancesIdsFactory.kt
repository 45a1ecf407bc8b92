/*
 * Builds the FenteVelSource as GetRegisteredHomeAppliancesIdsUCImpl, taking the
 * HomeApplianceRegistry from the Koin scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.FenteVelSource
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetRegisteredHomeAppliancesIdsUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object GetRegisteredHomeAppliancesIdsFactory : Function2<Scope, ParametersHolder, FenteVelSource> {

    /**
     * Unlike the property factories, this one depends on the registry rather than PropertyRepo. p2
     * is ignored, and a missing registry definition makes the lookup throw.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FenteVelSource =
        GetRegisteredHomeAppliancesIdsUCImpl(p1.get(HomeApplianceRegistry::class))
}
