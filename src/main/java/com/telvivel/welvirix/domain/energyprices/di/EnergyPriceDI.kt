/*
 * Registers the energy-price bindings in a Koin module that is not built at start. Every binding
 * is a factory, so each request creates a new instance. The status source and the writer each get
 * their own EnergyPriceEnabledSource, which is built from a store whose local source is also
 * resolved from the container.
 */
package com.telvivel.welvirix.domain.energyprices.di

import app.energyprice.EnergyPriceEnabledSource
import app.energyprice.EnergyPriceEnabledStore
import app.energyprice.preferences.EnergyPriceToggle
import app.energyprice.preferences.EnergyPriceToggleStore
import com.telvivel.welvirix.domain.energyprices.viewmodel.EnergyPriceSettingVM
import com.telvivel.welvirix.domain.energyprices.viewmodel.EnergyPriceSettingVMImpl
import energyprice.EnergyPriceStatusSource
import energyprice.EnergyPriceStatusSourceImpl
import energyprice.EnergyPriceWriter
import energyprice.EnergyPriceWriterImpl
import org.koin.dsl.module

val energyPricesDI = module(createdAtStart = false) {
    factory<EnergyPriceToggle> { EnergyPriceToggleStore(get()) }

    factory<EnergyPriceEnabledSource> {
        EnergyPriceEnabledStore(
            energyPriceLocalSource = get()
        )
    }

    factory<EnergyPriceStatusSource> {
        EnergyPriceStatusSourceImpl(
            energyPriceEnabledSource = get()
        )
    }

    factory<EnergyPriceWriter> {
        EnergyPriceWriterImpl(
            energyPriceEnabledSource = get()
        )
    }

    // Resolving this needs the home appliance id passed as a parameter, while the five use cases
    // are looked up by type.
    factory<EnergyPriceSettingVM> { (homeApplianceId: String) ->
        EnergyPriceSettingVMImpl(
            homeApplianceId = homeApplianceId,
            isFeatureToggleEnabledUC = get(),
            isEnergyPriceEnabledUC = get(),
            setEnergyPriceEnabledUC = get(),
            getOtherAssetsUC = get(),
            isPropertyUsableUC = get()
        )
    }
}
