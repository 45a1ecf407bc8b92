/*
 * Builds the view state of the energy-price switch for one home appliance and passes switch
 * changes on to the writer. getSwitchViewState pairs the stored on/off value with an enabled flag
 * drawn from three sources: the negated access observation for this appliance's flex-start
 * setting, the ENERGY_PRICE_INFORMATION feature toggle, and an other-asset entry. Both inputs pass
 * through distinctUntilChanged before combine. A state is therefore emitted once each input has
 * produced a value, and again whenever either one changes.
 */
package com.telvivel.welvirix.domain.energyprices.viewmodel

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.core.homeappliance.api.data.RequiredAccessType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.extensions.not
import energyprice.EnergyPriceStatusSource
import energyprice.EnergyPriceWriter
import com.telvivel.welvirix.android.release.R
import app.homeappliance.data.RequiredAccessChecker
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.otherasset.isDataTrue
import settings.EnergyPriceSettingViewState
import app.toggles.FeatureToggleChecker

class EnergyPriceSettingVMImpl(
    private val homeApplianceId: String,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    isEnergyPriceEnabledUC: EnergyPriceStatusSource,
    setEnergyPriceEnabledUC: EnergyPriceWriter,
    getOtherAssetsUC: GetOtherAssetsUC,
    isPropertyUsableUC: RequiredAccessChecker,
) : EnergyPriceSettingVM {

    private val featureToggleUseCase = isFeatureToggleEnabledUC
    private val energyPriceEnabledUseCase = isEnergyPriceEnabledUC
    private val setEnergyPriceEnabledUseCase = setEnergyPriceEnabledUC
    private val getOtherAssetsUseCase = getOtherAssetsUC
    private val isPropertyUsableUseCase = isPropertyUsableUC

    /**
     * Chooses the on or off label resource from the same value that sets the checked state, so
     * label and switch agree.
     */
    private fun toSwitchLabel(switchValue: Boolean): StringAppValue =
        if (switchValue)
            StringAppValueRes(R.string.energy_price_setting_on)
        else
            StringAppValueRes(R.string.energy_price_setting_off)

    /**
     * Reads the asset by key. An empty result counts as false; otherwise only the first entry is
     * checked with isDataTrue.
     */
    private fun isEnergyPriceAssetEnabled(): Flow<Boolean> {
        return getOtherAssetsUseCase.executeRx("Feature.Common.EnergyPriceInformation.Enabled", null)
            .map { otherAsset ->
                otherAsset.isNotEmpty() && otherAsset[0].isDataTrue()
            }.asFlow()
    }

    /**
     * The three flows are handed to andAll. The flex-start flow is the negation of the access
     * observation, so it is true when that read-or-write access is not reported.
     */
    private fun observeSwitchEnabled(): Flow<Boolean> {
        val flexStartNotAvailable = isPropertyUsableUseCase
            .observeAccess(homeApplianceId, "BSH.Common.Setting.AllowFlexStart", RequiredAccessType.READ_OR_WRITE)
            .not()

        val isEnergyPriceFeatureEnabled = featureToggleUseCase
            .observeToggle(FeatureToggle.ENERGY_PRICE_INFORMATION)
            .asFlow()

        val isEnergyPriceAssetEnabled = isEnergyPriceAssetEnabled()

        return andAll(
            flexStartNotAvailable,
            isEnergyPriceFeatureEnabled,
            isEnergyPriceAssetEnabled,
        )
    }

    override fun getSwitchViewState(): Flow<EnergyPriceSettingViewState> {
        val switchStateFlow = energyPriceEnabledUseCase
            .observeEnergyPriceEnabled()
            .distinctUntilChanged()

        return switchStateFlow.combine(
            observeSwitchEnabled().distinctUntilChanged()
        ) { switchValue, switchEnabled ->
            EnergyPriceSettingViewState(
                StringAppValueRes(R.string.energy_price_setting_title),
                toSwitchLabel(switchValue),
                switchValue,
                switchEnabled
            )
        }
    }

    /**
     * No local state changes here. The view state changes only when observeEnergyPriceEnabled
     * emits a new value.
     */
    override fun setEnergyPriceEnabled(value: Boolean) {
        setEnergyPriceEnabledUseCase.setEnabled(value)
    }
}
