/*
 * Supplies ProductBrandSource as a GetApplianceProductBrandUCImpl whose single dependency Koin
 * resolves from the constructor parameter type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.ProductBrandSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceProductBrandUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceProductBrandDefinition : Function2<Scope, ParametersHolder, ProductBrandSource> {
    /**
     * p2 is not read, so callers cannot pass values to this instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ProductBrandSource = GetApplianceProductBrandUCImpl(p1.get())
}
