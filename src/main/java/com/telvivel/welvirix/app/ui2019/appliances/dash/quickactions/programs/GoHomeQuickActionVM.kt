/*
 * A quick action that sends a cleaning robot home, enabled only while the robot does not report a
 * connected charging connection. The constructor fixes the GoHome program key, its options and the
 * cleaning-robot group, and passes every other dependency to ProgramQuickActionVM. enabled()
 * combines the base class's enabled stream with the negated charging-connection stream.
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
import programdata.ProgramExecutionSource
import app.homeappliance.data.ApplianceTypedReader as GetPropertyValueUC
import app.homeappliance.data.ApplianceStateReader as IsPropertyWritableUC
import rx.Observable

/**
 * The options provider returns a single-entry map that sets ReferenceMapId to the TempMap enum
 * value whenever the base class asks for program options.
 */
open class GoHomeQuickActionVM(
    haId: String,
    isApplianceConnectedUC: HaBooleanSource,
    isProgramAvailableUC: BooleanProgramSource,
    isPropertyWritableUC: IsPropertyWritableUC,
    getPropertyValueUC: GetPropertyValueUC,
    getProgramExecutionUC: ProgramExecutionSource,
    startProgramUC: ExecuteWithTimeoutSource,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC
) : ProgramQuickActionVM(
    haId = haId,
    programFeatureKey = "ConsumerProducts.CleaningRobot.Program.Basic.GoHome",
    programOptionsProvider = {
        java.util.Collections.singletonMap(
            "ConsumerProducts.CleaningRobot.Option.ReferenceMapId",
            "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap"
        )
    },
    haGroup = HomeApplianceGroup.CLEANING_ROBOT,
    isApplianceConnectedUC = isApplianceConnectedUC,
    isProgramAvailableUC = isProgramAvailableUC,
    isPropertyWritableUC = isPropertyWritableUC,
    getPropertyValueUC = getPropertyValueUC,
    getProgramExecutionUC = getProgramExecutionUC,
    startProgramUC = startProgramUC,
    getFeatureKeyIconUC = getFeatureKeyIconUC,
    getFeatureKeyTitleUC = getFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC = getApplianceTrackingContextDataUC,
    trackActionUC = trackActionUC
) {

    // Because this is a getter, each access builds a new observable.
    private val batteryConnected: Observable<Boolean>
        get() {
            // Reads ChargingConnection as a String; only an exact match with the Connected enum
            // value maps to true, so any other status string maps to false.
            return getPropertyValueUC.observe(
                haId,
                "BSH.Common.Status.ChargingConnection",
                String::class
            ).map { it == "BSH.Common.EnumType.ChargingConnection.Connected" }
        }

    // Matches the haGroup passed to the base class, so the action is listed only for cleaning
    // robots.
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT

    override fun enabled(): Observable<Boolean> {
        // While the charging status is Connected, the negated stream emits false, which is meant
        // to turn the action off whatever super.enabled() emits.
        return ObservableUtils.allTrue(
            super.enabled(),
            batteryConnected.negate()
        )
    }
}
