/*
 * Supplies GetAutoCountIntUC as a GetAutoCountIntUCImpl whose single dependency is resolved from
 * the Koin scope by constructor type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.api.usecases.appliances.GetAutoCountIntUC
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetAutoCountIntUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAutoCountIntDefinition : Function2<Scope, ParametersHolder, GetAutoCountIntUC> {
    /**
     * p2 is unused, so any lookup parameters are dropped.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetAutoCountIntUC = GetAutoCountIntUCImpl(p1.get())
}
