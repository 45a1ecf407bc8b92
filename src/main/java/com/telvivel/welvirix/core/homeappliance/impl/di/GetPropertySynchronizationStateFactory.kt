/*
 * Creates the SynchronizationStateReader as a GetPropertySynchronizationStateUCImpl that combines
 * the scope's PropertyRepo with its StringValueReader.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.GetPropertySynchronizationStateUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.homeappliance.data.StringValueReader
import app.homeappliance.data.SynchronizationStateReader

object GetPropertySynchronizationStateFactory :
    Function2<Scope, ParametersHolder, SynchronizationStateReader> {

    /**
     * Each invocation makes a fresh instance, and p2 is never read. How long the instance is kept
     * depends on the Koin definition this function is registered under.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SynchronizationStateReader =
        GetPropertySynchronizationStateUCImpl(
            p1.get(PropertyRepo::class),
            p1.get(StringValueReader::class)
        )
}
