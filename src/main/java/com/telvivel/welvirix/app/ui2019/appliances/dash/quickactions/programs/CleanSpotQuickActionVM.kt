/*
 * Quick action that starts the CleanSpot program on a cleaning robot by configuring the shared
 * ProgramQuickActionVM base with the program key, the robot group and the options lambda from the
 * three-argument createOptionsProvider. It narrows the base enabled state with a check on the
 * appliance's charging connection, read through the same property reader the base receives.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs

import app.homeappliance.HaBooleanSource
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import programdata.BooleanProgramSource
import programdata.ExecuteWithTimeoutSource
import programdata.OptionAvailableSource
import programdata.ProgramExecutionSource
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader

/**
 * The options provider is created once here, but it is a lambda, so its option values are read
 * each time the base invokes it, not at construction.
 */
open class CleanSpotQuickActionVM(
    haId: String,
    isProgramOptionWritableUC: OptionAvailableSource,
    isApplianceConnectedUC: HaBooleanSource,
    isProgramAvailableUC: BooleanProgramSource,
    isPropertyWritableUC: ApplianceStateReader,
    getPropertyValueUC: ApplianceTypedReader,
    getProgramExecutionUC: ProgramExecutionSource,
    startProgramUC: ExecuteWithTimeoutSource,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC
) : ProgramQuickActionVM(
    haId,
    "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanSpot",
    createOptionsProvider(haId, isProgramOptionWritableUC, getPropertyValueUC),
    HomeApplianceGroup.CLEANING_ROBOT,
    isApplianceConnectedUC,
    isProgramAvailableUC,
    isPropertyWritableUC,
    getPropertyValueUC,
    getProgramExecutionUC,
    startProgramUC,
    getFeatureKeyIconUC,
    getFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC,
    trackActionUC
) {
    /**
     * Returns true only for CLEANING_ROBOT, so every other appliance group hides this action.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT

    /**
     * The base enabled stream and the negated charging stream are combined through
     * ObservableUtils.allTrue, so connectivity and availability checks from the base still apply.
     */
    override fun enabled() = ObservableUtils.allTrue(
        super.enabled(),
        // Quick action should not be enabled when robot is connected to charging station
        batteryConnected().negate()
    )

    /**
     * Maps the ChargingConnection status to true only for the exact Connected enum string, so any
     * other reported value counts as not connected.
     */
    private fun batteryConnected() = getPropertyValueUC
        .observe<String>(haId, "BSH.Common.Status.ChargingConnection", String::class)
        .map { it == "BSH.Common.EnumType.ChargingConnection.Connected" }
}
