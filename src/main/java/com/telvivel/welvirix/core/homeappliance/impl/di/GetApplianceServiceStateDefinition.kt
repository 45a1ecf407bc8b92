/*
 * Supplies ServiceStateSource as a GetApplianceServiceStateUCImpl, resolving its one constructor
 * dependency from the scope by type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.ServiceStateSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceServiceStateUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceServiceStateDefinition : Function2<Scope, ParametersHolder, ServiceStateSource> {
    /**
     * Lookup parameters are ignored, and resolution throws if that dependency has no definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ServiceStateSource = GetApplianceServiceStateUCImpl(p1.get())
}
