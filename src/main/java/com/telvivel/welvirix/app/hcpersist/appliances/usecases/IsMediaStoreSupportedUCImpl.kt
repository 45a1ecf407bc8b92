/*
 * Decides media-store support from the appliance group. Ovens need the VITO feature toggle and an
 * available camera-state property. The four refrigeration groups need a non-demo appliance with an
 * available camera list, and every other group is unsupported. The synchronous path reads each
 * source once, and the Rx path mirrors it by combining the matching observables. Each new group
 * emission switches to a fresh combination and drops the previous one.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import usecases.IsListAvailableUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceAvailabilityReader
import rx.Observable
import app.toggles.FeatureToggleChecker

/**
 * The feature toggle is consulted only for ovens, and the demo flag and list availability only for
 * the refrigeration groups.
 */
class IsMediaStoreSupportedUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val isListAvailableUC: IsListAvailableUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isDemoApplianceUC: IsDemoApplianceUC,
) : IsMediaStoreSupportedUC {

    /**
     * A null group falls into the else branch and yields false.
     */
    override fun isSupported(haId: String) =
        isSupportedForGroup(haId, getApplianceGroupUC.getHomeApplianceGroup(haId))

    // Undefined groups are skipped until the real group is known
    override fun executeRx(haId: String): Observable<Boolean> =
        getApplianceGroupUC.observeHomeApplianceGroup(haId).asObservable().filterNotNull()
            .filter { it != HomeApplianceGroup.UNDEFINED }
            .switchMap { haGroup -> isSupportedForGroupRx(haId, haGroup) }


    private fun isSupportedForGroup(haId: String, haGroup: HomeApplianceGroup?) = when (haGroup) {
        HomeApplianceGroup.OVEN -> isSupportedForCamera(haId)
        HomeApplianceGroup.REFRIGERATOR, HomeApplianceGroup.FRIDGE_FREEZER, HomeApplianceGroup.FREEZER, HomeApplianceGroup.WINE_COOLER -> isSupportedForRefrigeration(
            haId
        )
        else -> {
            false
        }
    }

    /**
     * Uses the same branching as isSupportedForGroup, but each branch returns an Observable so
     * that executeRx can switch to it.
     */
    private fun isSupportedForGroupRx(haId: String, haGroup: HomeApplianceGroup?) = when (haGroup) {
        HomeApplianceGroup.OVEN -> isSupportedForCameraRx(haId)
        HomeApplianceGroup.REFRIGERATOR, HomeApplianceGroup.FRIDGE_FREEZER, HomeApplianceGroup.FREEZER, HomeApplianceGroup.WINE_COOLER -> isSupportedForRefrigerationRx(
            haId
        )
        else -> {
            false.toObservable()
        }
    }

    /**
     * Short-circuits, so the camera-state availability is read only when the toggle is enabled.
     */
    private fun isSupportedForCamera(haId: String) =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.VITO)
                && isPropertyAvailableUC.getAvailability(haId, "BSH.Common.Status.Camera.001.State")

    /**
     * Combines the toggle stream and the availability stream through allTrue, imported here under
     * the alias and.
     */
    private fun isSupportedForCameraRx(haId: String) =
        and(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.VITO),
            isPropertyAvailableUC.observeAvailability(haId, "BSH.Common.Status.Camera.001.State").asObservable(),
        )

    /**
     * Because isDemoAppliance returns Boolean?, comparing it with false treats a null flag like a
     * demo appliance and yields false. The camera list is checked only for confirmed non-demo
     * appliances.
     */
    private fun isSupportedForRefrigeration(haId: String) =
        isDemoApplianceUC.isDemoAppliance(haId) == false && isListAvailableUC.isAvailable(haId, "Refrigeration.Common.StatusList.CameraList")

    /**
     * The map turns a null demo flag into false, which matches the synchronous check.
     */
    private fun isSupportedForRefrigerationRx(haId: String) =
        and(
            isDemoApplianceUC.observeDemoAppliance(haId).map { it == false },
            isListAvailableUC.executeRx(haId, "Refrigeration.Common.StatusList.CameraList").asObservable(),
        )
}
