/*
 * Holds the state for the not-possible screen. It passes every source to
 * FirmwareUpdateBaseViewModel and adds two things on top: an analytics provider and a step stream.
 * The stream turns false values of the inherited isEventVisible into NO_UPDATE. The fragment reads
 * both to track the screen and to decide when to leave.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.app.Application
import analytics.AnalyticsDataProvider
import app.appliance.control.CommandSource
import app.appliance.control.FlagSource
import app.appliance.control.StateSource
import app.homeappliance.ConnectionTypeSource
import app.homeappliance.HaBooleanSource
import app.homeappliance.HaFlagSource
import appliance.events.BooleanEventSource
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.StepState
import rx.Observable

open class FirmwareUpdateNotPossibleViewModel(
    application: Application,
    haId: String,
    isApplianceConnectedUC: HaBooleanSource,
    isApplianceInitializedUC: HaFlagSource,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    getApplianceActiveConnectionTypeUC: ConnectionTypeSource,
    getCommandUC: CommandSource,
    isCommandAvailableUC: FlagSource,
    isCommandExecutableUC: StateSource,
    isEventVisibleUC: BooleanEventSource,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
) : FirmwareUpdateBaseViewModel(
    application,
    haId,
    isApplianceConnectedUC,
    isApplianceInitializedUC,
    getApplianceTypeUC,
    getApplianceActiveConnectionTypeUC,
    getCommandUC,
    isCommandAvailableUC,
    isCommandExecutableUC,
    isEventVisibleUC,
    getApplianceTrackingContextDataUC,
),
    StepState<FirmwareUpdateSteps> {

    /**
     * The tracking data is fetched again on every toAnalyticsMap call for the constructor's haId,
     * rather than being stored once at construction.
     */
    val trackingContext: AnalyticsDataProvider = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> {
            return getApplianceTrackingContextDataUC.getTrackingData(haId)
        }
    }

    /**
     * Every call returns the same Observable instance held by the lazy property.
     */
    override fun observeCurrentStep(): Observable<FirmwareUpdateSteps> = nextStep

    // Emits NO_UPDATE whenever no update is available
    private val nextStep by lazy {
        // Being lazy, this reads isEventVisible only after the base class is constructed. For
        // example, if it emits true, false, false, this stream emits NO_UPDATE twice, because
        // repeated values are not dropped.
        isEventVisible.filter { !it }.map { FirmwareUpdateSteps.NO_UPDATE }
    }
}
