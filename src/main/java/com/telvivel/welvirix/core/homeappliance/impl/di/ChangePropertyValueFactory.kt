/*
 * Supplies ApplianceValueWriter as a ChangePropertyValueUCImpl built from two scope lookups.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.ChangePropertyValueUCImpl
import app.homeappliance.data.ApplianceValueWriter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ChangePropertyValueFactory : (Scope, ParametersHolder) -> ApplianceValueWriter {
    /**
     * The return type is inferred as the concrete class, which Kotlin accepts as a narrower
     * override type. Each get() is typed by the constructor parameter in its position.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = ChangePropertyValueUCImpl(
        scope.get(),
        scope.get()
    )
}
