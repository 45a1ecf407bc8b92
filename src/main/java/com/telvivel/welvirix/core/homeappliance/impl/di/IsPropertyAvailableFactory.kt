package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyAvailableUCImpl
import app.homeappliance.data.ApplianceAvailabilityReader
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Through the function type callers get ApplianceAvailabilityReader; propertyRepo is resolved from
 * its parameter type.
 */
internal object IsPropertyAvailableFactory : (Scope, a_2) -> ApplianceAvailabilityReader {
    override fun invoke(
        scope: Scope,
        params: a_2
    ) = IsPropertyAvailableUCImpl(
        propertyRepo = scope.get()
    )
}
