/*
 * Contract for the energy-price setting switch: an observable view state and a setter.
 */
package com.telvivel.welvirix.domain.energyprices.viewmodel

import kotlinx.coroutines.flow.Flow
import settings.EnergyPriceSettingViewState

interface EnergyPriceSettingVM {
    fun getSwitchViewState(): Flow<EnergyPriceSettingViewState>
    fun setEnergyPriceEnabled(value: Boolean)
}
