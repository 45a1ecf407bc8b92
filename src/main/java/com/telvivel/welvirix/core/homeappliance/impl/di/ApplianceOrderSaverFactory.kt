package com.telvivel.welvirix.core.homeappliance.impl.di

import app.appliances.order.ApplianceOrderSaver
import language.LanguageMigrator
import org.koin.core.scope.Scope
import vm.a_2

/**
 * ApplianceOrderSaver is bound under LanguageMigrator, so lookups of that type receive it.
 */
internal object ApplianceOrderSaverFactory : (Scope, a_2) -> LanguageMigrator {
    override fun invoke(
        scope: Scope,
        params: a_2
    ): LanguageMigrator = ApplianceOrderSaver(
        positionRepo = scope.get()
    )
}
