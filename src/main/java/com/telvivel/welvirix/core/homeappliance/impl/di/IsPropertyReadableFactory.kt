/*
 * Supplies ApplianceConnectionReader as an IsPropertyReadableUCImpl with one dependency resolved
 * from the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyReadableUCImpl
import app.homeappliance.data.ApplianceConnectionReader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IsPropertyReadableFactory : (Scope, ParametersHolder) -> ApplianceConnectionReader {
    /**
     * The inferred return type is the concrete class, and the lookup takes its type from the
     * constructor's single parameter.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = IsPropertyReadableUCImpl(
        scope.get()
    )
}
