/*
 * Supplies HomeApplianceSource as a HomeApplianceSourceImpl built with nothing taken from the
 * scope or lookup parameters.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeApplianceSourceDefinition : Function2<Scope, ParametersHolder, HomeApplianceSource> {
    /**
     * This needs no other definition, and CommandDescriptionRepoDefinition resolves this type for
     * its repository.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeApplianceSource = HomeApplianceSourceImpl()
}
