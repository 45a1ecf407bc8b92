/*
 * Produces the PropertyKindReader as a GetPropertyKindUCImpl built over the PropertyRepo resolved
 * from the given Koin scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertyKindUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.PropertyKindReader

object GetPropertyKindFactory : Function2<Scope, ParametersHolder, PropertyKindReader> {
    /**
     * Definition parameters in p2 are not read, so callers cannot influence what gets built.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PropertyKindReader =
        GetPropertyKindUCImpl(p1.get(PropertyRepo::class))
}
