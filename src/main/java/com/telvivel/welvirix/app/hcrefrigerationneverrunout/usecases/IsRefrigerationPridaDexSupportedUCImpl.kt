/*
 * Decides whether the Never Run Out reminder of one type is available for a home appliance, either
 * once or as an observable stream. Both paths check the same five conditions: cameras available,
 * media store not supported, the PRF_NEVER_RUN_OUT toggle on, the reminder's OtherAsset flag true,
 * and the appliance group being a refrigerator, fridge-freezer or freezer. The synchronous path
 * reads current values directly, while the reactive path builds one stream per condition and
 * merges them with allTrue.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.homeappliance.usecases.ApplianceFeatureAvailabilityUC
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import app.otherasset.OtherAsset
import app.otherasset.isDataTrue
import rx.Observable
import app.toggles.FeatureToggleChecker

/**
 * This use case allows to check is Never Run Out supported for particular Home Appliance
 */
class IsRefrigerationPridaDexSupportedUCImpl(
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
    private val areCamerasAvailableUC: ApplianceFeatureAvailabilityUC
) : IsRefrigerationPridaDexSupportedUC {
    /**
     * Allows to verify is Never Run Out feature supported for Appliance
     * @param haId should be provided
     */
    override fun isSupported(
        haId: String,
        reminderType: IsRefrigerationPridaDexSupportedUC.Reminder
    ): Boolean {
        // every check is evaluated, no short circuit
        val available = areCamerasAvailableUC.isAvailable(haId) and
            // Media store support disqualifies the appliance, so this check is inverted.
            !isMediaStoreSupportedUC.isSupported(haId) and
            isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PRF_NEVER_RUN_OUT)
        // A null or unknown group makes the whole result false, since it is not in the accepted
        // list.
        return isRefrigeratorGroup(getApplianceGroupUC.getHomeApplianceGroup(haId)) and
            available and
            // The reminder flag comes from the OtherAsset stored under the reminder type's key,
            // for example the egg or milk enabled key.
            isFirstReminderEnabled(getOtherAssetsUC.execute(reminderType.value))
    }

    /**
     * Allows to observe is Never Run Out feature supported for Appliance
     * @param haId should be provided
     * @return Observable with supported value
     */
    override fun observeSupported(
        haId: String,
        reminderType: IsRefrigerationPridaDexSupportedUC.Reminder
    ): Observable<Boolean> {
        val camerasAvailable = areCamerasAvailableUC.observeAvailability(haId).asObservableWithDefaults()
        // The negated stream mirrors the inverted media store check in isSupported.
        val mediaStoreNotSupported = isMediaStoreSupportedUC.executeRx(haId).negate()
        val featureToggleEnabled = isFeatureToggleEnabledUC.observeToggle(FeatureToggle.PRF_NEVER_RUN_OUT)
        val reminderToggleEnabled = getOtherAssetsUC.executeRx(reminderType.value)
            .map { list -> isFirstReminderEnabled(list) }
        // Null and UNDEFINED groups are filtered out rather than mapped to false, so this stream
        // emits only once a concrete group is known.
        val applianceGroup = getApplianceGroupUC.observeHomeApplianceGroup(haId)
            .asObservableWithDefaults()
            .filterNotNull()
            .filter { it != HomeApplianceGroup.UNDEFINED }
            .map { isRefrigeratorGroup(it) }
        // The same five conditions as isSupported, each supplied as its own stream.
        return allTrue(camerasAvailable, mediaStoreNotSupported, featureToggleEnabled, reminderToggleEnabled, applianceGroup)
    }

    private fun isRefrigeratorGroup(applianceGroup: HomeApplianceGroup?): Boolean {
        return applianceGroup in listOf(
            HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.FREEZER
        )
    }

    /**
     * Only the first asset counts; an empty list means the reminder is off.
     */
    private fun isFirstReminderEnabled(list: List<OtherAsset>) =
        list.isNotEmpty() && list.first().isDataTrue()
}
