/*
 * Supplies ApplianceAvailabilityReader as an IsPropertyAvailableUCImpl with one dependency
 * resolved from the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyAvailableUCImpl
import app.homeappliance.data.ApplianceAvailabilityReader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IsPropertyAvailableFactory : (Scope, ParametersHolder) -> ApplianceAvailabilityReader {
    /**
     * Returns the concrete class as an inferred, narrower override type. The single lookup is
     * typed by the constructor's only parameter.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = IsPropertyAvailableUCImpl(
        scope.get()
    )
}
