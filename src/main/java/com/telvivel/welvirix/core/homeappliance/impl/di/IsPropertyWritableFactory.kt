package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyWritableUCImpl
import app.homeappliance.data.ApplianceStateReader
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Typed as ApplianceStateReader through the function type; each call builds a new use case.
 */
internal object IsPropertyWritableFactory : (Scope, a_2) -> ApplianceStateReader {
    override fun invoke(
        scope: Scope,
        params: a_2
    ) = IsPropertyWritableUCImpl(
        propertyRepo = scope.get()
    )
}
