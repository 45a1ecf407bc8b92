package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.ChangePropertyValueUCImpl
import app.homeappliance.data.ApplianceValueWriter
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Registry and stringValueReader are resolved per call; the function type presents this as
 * ApplianceValueWriter.
 */
internal object ChangePropertyValueFactory : (Scope, a_2) -> ApplianceValueWriter {
    override fun invoke(
        scope: Scope,
        params: a_2
    ) = ChangePropertyValueUCImpl(
        registry = scope.get(),
        stringValueReader = scope.get()
    )
}
