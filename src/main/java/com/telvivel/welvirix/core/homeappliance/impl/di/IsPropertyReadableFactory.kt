package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyReadableUCImpl
import app.homeappliance.data.ApplianceConnectionReader
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Through the function type this is ApplianceConnectionReader; propertyRepo's lookup type comes
 * from its parameter.
 */
internal object IsPropertyReadableFactory : (Scope, a_2) -> ApplianceConnectionReader {
    override fun invoke(
        scope: Scope,
        params: a_2
    ) = IsPropertyReadableUCImpl(
        propertyRepo = scope.get()
    )
}
