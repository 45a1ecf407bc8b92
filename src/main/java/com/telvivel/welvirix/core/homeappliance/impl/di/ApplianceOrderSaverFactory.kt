/*
 * Builds the LanguageMigrator binding as an ApplianceOrderSaver. Koin resolves its single
 * constructor argument from the calling scope by the parameter's declared type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.appliances.order.ApplianceOrderSaver
import language.LanguageMigrator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ApplianceOrderSaverFactory : (Scope, ParametersHolder) -> LanguageMigrator {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): LanguageMigrator = ApplianceOrderSaver(
        scope.get()
    )
}
