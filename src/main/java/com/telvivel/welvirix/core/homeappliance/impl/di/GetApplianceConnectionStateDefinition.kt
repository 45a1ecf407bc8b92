/*
 * Supplies ConnectionStateSource as a GetApplianceConnectionStateUCImpl whose single dependency
 * Koin infers from the constructor parameter type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.ConnectionStateSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceConnectionStateUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceConnectionStateDefinition : Function2<Scope, ParametersHolder, ConnectionStateSource> {
    /**
     * p2 goes unused, and resolution throws if that dependency has no definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ConnectionStateSource = GetApplianceConnectionStateUCImpl(p1.get())
}
