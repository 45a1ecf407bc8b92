/*
 * Supplies ErrorStateSource as a GetApplianceErrorStateUCImpl whose single dependency is resolved
 * from the Koin scope by type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.ErrorStateSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceErrorStateUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceErrorStateDefinition : Function2<Scope, ParametersHolder, ErrorStateSource> {
    /**
     * p2 is unused, so any lookup parameters are dropped.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ErrorStateSource = GetApplianceErrorStateUCImpl(p1.get())
}
