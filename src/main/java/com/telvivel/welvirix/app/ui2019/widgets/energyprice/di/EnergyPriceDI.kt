/*
 * Declares a Koin module that builds the energy price chain on demand: a view model, the use case
 * it gets prices from, the repository behind that and the remote source behind that. Every entry
 * is a factory, so each request builds a fresh object, and nothing is created when the module
 * starts. Dependencies not declared here are expected in other loaded modules.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.di

import com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.EnergyPriceRemoteSource
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.EnergyPriceRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.EnergyPriceRestApi
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases.GetEnergyPricesUC
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases.GetEnergyPricesUCImpl
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.viewmodels.EnergyPriceSource as EnergyPricesVM
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.viewmodels.EnergyPricesVMImpl
import org.koin.dsl.module
import app.energyprice.remote.EnergyPriceRepository
import app.energyprice.remote.EnergyPriceSource

val energyPriceDI =
    module(createdAtStart = false) {

        // Parameters are destructured by position, so callers must pass the appliance id before
        // the property key.
        factory<EnergyPricesVM> { (applianceId: String, key: String) ->
            EnergyPricesVMImpl(
                homeApplianceId = applianceId,
                key = key,
                localizedTimeUC = get(),
                getEnergyPricesUC = get(),
                isEnergyPriceEnabledUC = get(),
                getOtherAssetsUC = get(),
                isFeatureToggleEnabledUC = get(),
                isPropertyUsableUC = get(),
                getPropertyNumericValueDescriptionUC = get()
            )
        }

        // The cast registers the entry under the interface type, so get() for GetEnergyPricesUC
        // resolves to this implementation.
        factory { GetEnergyPricesUCImpl(energyPricesRepo = get()) as GetEnergyPricesUC }

        // EnergyPriceSource here is the remote package's type; the view model's type of the same
        // name is imported under the alias EnergyPricesVM.
        factory { EnergyPriceRepository(energyPriceRemoteSource = get()) as EnergyPriceSource }

        // A new EnergyPriceRestApi is built for each remote source, wrapping a dependency resolved
        // by get().
        factory { EnergyPriceRemoteSourceImpl(EnergyPriceRestApi(get())) as EnergyPriceRemoteSource }
    }
