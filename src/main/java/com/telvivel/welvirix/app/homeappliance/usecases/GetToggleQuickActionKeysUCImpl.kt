/*
 * Produces the list of refrigeration quick-action setting keys for an appliance. getRedLabels
 * watches the appliance group and, for the four cooling groups, switches to getQuickActionKeys,
 * which combines compartment availability with the smart silence check from isSilentModeMonitored.
 * Every other group yields an empty list, and each new group emission replaces the previous inner
 * stream.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.app.hccompartments.usecases.ApplianceCompartmentAvailabilityUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.toggles.FeatureToggleChecker
import app.homeappliance.data.ApplianceAvailabilityReader
import rx.Observable

class GetToggleQuickActionKeysUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val applianceHasCompartmentContainerUC: ApplianceCompartmentAvailabilityUC,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader
) : RedLabelsUseCase {

    /**
     * Emits whether the smart silence monitoring feature is available or not
     *
     * @param haId Home Appliance ID.
     *
     * @return Observable emitting `true` if the smart silence monitoring feature is available. Otherwise `false`.
     */
    private fun isSilentModeMonitored(haId: String): Observable<Boolean> =
        ObservableUtils.allTrue(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.PRF_QUICKACTION_SMART_SILENCE_MODE),
            isPropertyAvailableUC.observeAvailability(haId, "Refrigeration.Common.Setting.SilentModeMonitoring").asObservableWithDefaults())

    /**
     * combineLatest emits only after both sources have emitted once, then recomputes on every
     * later emission. Example: with compartments and monitoring on, the list has four keys and
     * SilentMode is left out; with monitoring off it has five; without compartments it is empty.
     */
    private fun getQuickActionKeys(haId: String): Observable<List<String>> {
        val isMonitoredObservable = isSilentModeMonitored(haId)
        val compartmentObservable = applianceHasCompartmentContainerUC.observeAvailable(haId)
        return Observable.combineLatest(isMonitoredObservable, compartmentObservable) { isSilentModeMonitored: Boolean, hasCompartments: Boolean ->
            if (hasCompartments) {
                listOf(
                    "Refrigeration.Common.Setting.VacationMode",
                    "Refrigeration.Common.Setting.EcoMode",
                    "Refrigeration.Common.Setting.FreshMode",
                    if (!isSilentModeMonitored) "Refrigeration.Common.Setting.SilentMode" else null,
                    "Refrigeration.Common.Setting.SabbathMode"
                ).filterNotNull()
            } else listOf()
        }
    }

    /**
     * A null or unlisted group falls into the else branch and emits a single empty list.
     */
    override fun getRedLabels(haId: String): Observable<List<String>> = getApplianceGroupUC.observeHomeApplianceGroup(haId).asObservableWithDefaults().switchMap { applianceGroup: HomeApplianceGroup? ->
        when (applianceGroup) {
            HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.FREEZER,
            HomeApplianceGroup.WINE_COOLER -> getQuickActionKeys(haId)
            else -> Observable.just(listOf())
        }
    }
}
