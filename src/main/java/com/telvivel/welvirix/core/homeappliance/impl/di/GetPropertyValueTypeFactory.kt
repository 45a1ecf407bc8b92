/*
 * Provides the ValueTypeReader by wrapping the Koin-resolved PropertyRepo in
 * GetPropertyValueTypeUCImpl.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertyValueTypeUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.ValueTypeReader

object GetPropertyValueTypeFactory :
    Function2<Scope, ParametersHolder, ValueTypeReader> {

    /**
     * Only the scope is used, since p2 carries no input. Each call returns a newly constructed
     * object.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ValueTypeReader =
        GetPropertyValueTypeUCImpl(p1.get(PropertyRepo::class))
}
