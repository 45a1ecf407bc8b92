/*
 * Supplies StatusRepo as a CommandDescriptionRepoImpl built over the HomeApplianceSource resolved
 * from the calling Koin scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.CommandDescriptionRepoImpl
import com.telvivel.welvirix.core.homeappliance.impl.repositories.StatusRepo
import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommandDescriptionRepoDefinition : Function2<Scope, ParametersHolder, StatusRepo> {
    /**
     * Lookup parameters are ignored, and resolution throws if the scope holds no
     * HomeApplianceSource definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): StatusRepo =
        CommandDescriptionRepoImpl(p1.get<HomeApplianceSource>())
}
