package com.telvivel.welvirix.app.ui2019.widgets.energyprice.di

import com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.EnergyPriceRemoteSource
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.EnergyPriceRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.sources.remote.EnergyPriceRestApi
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases.GetEnergyPricesUC
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases.GetEnergyPricesUCImpl
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.viewmodels.EnergyPricesVM
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.viewmodels.EnergyPricesVMImpl
import org.koin.dsl.module
import app.energyprice.remote.EnergyPriceRepository
import repository.EnergyPriceSource

val energyPriceDI =
    module(createdAtStart = false) {

        // Parameters are destructured by position, so callers must pass applianceId before
        // applianceType.
        factory<EnergyPricesVM> { (applianceId: String, applianceType: String) ->
            EnergyPricesVMImpl(
                applianceId = applianceId,
                applianceType = applianceType,
                timeFormatter = get(),
                getEnergyPricesUC = get(),
                energyPriceStatusSource = get(),
                getOtherAssetsUC = get(),
                featureToggleChecker = get(),
                requiredAccessChecker = get(),
                numericValueReader = get()
            )
        }

        // The cast binds the definition to the interface type, so get() for that interface
        // resolves here.
        factory { GetEnergyPricesUCImpl(energyPriceSource = get()) as GetEnergyPricesUC }

        factory { EnergyPriceRepository(remoteSource = get()) as EnergyPriceSource }

        // Each remote source gets its own EnergyPriceRestApi, built from an injected dependency.
        factory { EnergyPriceRemoteSourceImpl(EnergyPriceRestApi(get())) as EnergyPriceRemoteSource }
    }
