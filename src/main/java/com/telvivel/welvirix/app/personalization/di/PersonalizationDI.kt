/*
 * Registers the Koin bindings for personalization profiles: one shared REST profile source, plus a
 * repository and a feature-gated profile provider that are built anew on each lookup from injected
 * dependencies.
 */
package com.telvivel.welvirix.app.personalization.di

import personalization.FeatureGatedPersonalizationProfileProvider
import personalization.PersonalizationProfileProvider
import app.personalization3.PersonalizationProfileSource
import app.personalization3.PersonalizationProfileProvider as RestPersonalizationProfileSource
import app.repository.DefaultRepository
import app.repository.Repository
import app.toggles.FeatureToggleChecker
import org.koin.dsl.module

object PersonalizationDI {
    @JvmField
    val personalizationDI = module {
        single<PersonalizationProfileSource> { RestPersonalizationProfileSource(get()) }
        factory<Repository> { DefaultRepository(get()) }
        factory<PersonalizationProfileProvider> {
            // The first argument's type is inferred from the constructor, while the second is
            // fixed explicitly to FeatureToggleChecker.
            FeatureGatedPersonalizationProfileProvider(
                get(),
                get<FeatureToggleChecker>()
            )
        }
    }
}
