/*
 * Supplies HomeApplianceGroupSource as a GetApplianceGroupUCImpl, taking its one dependency from
 * the scope by constructor type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceGroupUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceGroupDefinition : Function2<Scope, ParametersHolder, HomeApplianceGroupSource> {
    /**
     * Lookup parameters are ignored, and a missing dependency definition makes this throw.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeApplianceGroupSource = GetApplianceGroupUCImpl(p1.get())
}
