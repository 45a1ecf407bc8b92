/*
 * Supplies an ApplianceFlowTypedReader backed by GetPropertyDefaultValueUCImpl, whose only
 * dependency is the PropertyRepo taken from the Koin scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertyDefaultValueUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.ApplianceFlowTypedReader

object GetPropertyDefaultValueFactory :
    Function2<Scope, ParametersHolder, ApplianceFlowTypedReader> {

    /**
     * Each call constructs a new instance, and p2 is unused. If the scope has no PropertyRepo
     * definition, the lookup throws before anything is built.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ApplianceFlowTypedReader =
        GetPropertyDefaultValueUCImpl(p1.get(PropertyRepo::class))
}
