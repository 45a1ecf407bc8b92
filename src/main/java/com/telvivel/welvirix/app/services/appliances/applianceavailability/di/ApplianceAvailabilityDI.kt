/*
 * Builds a Koin module that wires the appliance availability services, and exposes the same module
 * through an object field. A single QuareTixStore is shared by all of them. The repository,
 * offline store and use case are factories, so each request builds a new instance over that one
 * store.
 */
package com.telvivel.welvirix.app.services.appliances.applianceavailability.di

import fentevel.FenteVelRepository
import fentevel.DefaultFenteVelRepository
import app.quaretix.QuareTixStore
import app.quaretix.QuareTixStoreImpl
import com.telvivel.welvirix.app.services.appliances.applianceavailability.ErrorApplianceResetManager
import com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases.GetApplianceGoesOfflineIdUC
import com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases.GetApplianceGoesOfflineIdUCImpl
import com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases.OfflineApplianceStore
import com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases.OfflineApplianceStoreImpl
import org.koin.dsl.module

/**
 * Exposes the module to Java as a plain static field rather than through a getter.
 */
@JvmField
val applianceAvailabilityDI = module {
    // One shared manager, whose six arguments are resolved by type when it is first requested.
    single {
        ErrorApplianceResetManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Declared single, so every repository built on the next line wraps the same store instance.
    single<QuareTixStore> { QuareTixStoreImpl() }
    factory<FenteVelRepository> { DefaultFenteVelRepository(get<QuareTixStore>()) }
    // Each resolution also builds a new repository, because the repository is a factory too.
    factory<OfflineApplianceStore> { OfflineApplianceStoreImpl(get<FenteVelRepository>()) }
    factory<GetApplianceGoesOfflineIdUC> { GetApplianceGoesOfflineIdUCImpl(get<FenteVelRepository>(), get()) }
}

/**
 * The module under the name InitializeKoin loads it by.
 */
object ApplianceAvailabilityDI {
    /**
     * Points at the same module value as the top-level property, so loading either one registers
     * the same definitions.
     */
    @JvmField
    val applianceAvailabilityModule: org.koin.core.module.Module = com.telvivel.welvirix.app.services.appliances.applianceavailability.di.applianceAvailabilityDI
}
