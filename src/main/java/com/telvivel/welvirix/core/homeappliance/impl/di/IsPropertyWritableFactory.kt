/*
 * Supplies ApplianceStateReader as an IsPropertyWritableUCImpl with one dependency resolved from
 * the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.IsPropertyWritableUCImpl
import app.homeappliance.data.ApplianceStateReader
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IsPropertyWritableFactory : (Scope, ParametersHolder) -> ApplianceStateReader {
    /**
     * The inferred return type is the concrete class, and the lookup takes its type from the
     * constructor's single parameter.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = IsPropertyWritableUCImpl(
        scope.get()
    )
}
