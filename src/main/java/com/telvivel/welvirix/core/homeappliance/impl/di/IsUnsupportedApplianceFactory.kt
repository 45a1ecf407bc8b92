/*
 * Supplies HaFlagProvider as an IsUnsupportedApplianceUCImpl that reads from the
 * HomeApplianceRegistry held in the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.IsUnsupportedApplianceUCImpl
import app.homeappliance.HaFlagProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IsUnsupportedApplianceFactory : (Scope, ParametersHolder) -> HaFlagProvider {
    /**
     * Naming HomeApplianceRegistry explicitly fixes which scope definition is fetched, rather than
     * leaving the type to inference from the constructor parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): HaFlagProvider =
        IsUnsupportedApplianceUCImpl(scope.get<HomeApplianceRegistry>())
}
