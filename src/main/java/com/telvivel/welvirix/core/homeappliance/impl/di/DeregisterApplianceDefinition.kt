/*
 * Supplies ApplianceRemovalListener as a DeregisterApplianceUCImpl whose one dependency is
 * resolved from the scope by constructor type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.ApplianceRemovalListener
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.DeregisterApplianceUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeregisterApplianceDefinition : Function2<Scope, ParametersHolder, ApplianceRemovalListener> {
    /**
     * Lookup parameters are not used, so callers cannot pass values to this instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ApplianceRemovalListener = DeregisterApplianceUCImpl(p1.get())
}
