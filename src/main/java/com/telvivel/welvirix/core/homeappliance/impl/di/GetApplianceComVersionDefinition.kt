/*
 * Supplies VersionInfoSource as a GetApplianceComVersionUCImpl, with its one dependency taken from
 * the scope by constructor type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.VersionInfoSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceComVersionUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceComVersionDefinition : Function2<Scope, ParametersHolder, VersionInfoSource> {
    /**
     * Values passed through p2 are not read here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): VersionInfoSource = GetApplianceComVersionUCImpl(p1.get())
}
