/*
 * Decides, from the appliance's live state, whether the firmware update confirmation screen should
 * hand over to another step. Three streams from the base view model are combined into a nullable
 * step and throttled: connection, whether the appliance has confirmed the update as executable,
 * and whether the update event is visible. observeCurrentStep then exposes that step without
 * nulls. A separate tracking provider fetches analytics data for the same appliance id each time
 * it is asked.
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
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FirmwareUpdateConfirmViewModel(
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
    scheduler: Scheduler = Schedulers.computation(),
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
), StepState<FirmwareUpdateSteps> {

    /**
     * Built once for each view model, and the fragment returns it as its analytics source.
     */
    val trackingContext: AnalyticsDataProvider = TrackingDataProvider(getApplianceTrackingContextDataUC, haId)

    /**
     * A null means "stay on this screen", so nulls are dropped and only real steps reach the
     * observer. The non-null assertion holds because of the filter before it.
     */
    override fun observeCurrentStep(): Observable<FirmwareUpdateSteps> = nextStep.filter { it != null }.map { it!! }

    /**
     * Built on first access and then reused, so every subscriber gets the same combined chain.
     */
    private val nextStep: Observable<FirmwareUpdateSteps?> by lazy {
        // combineLatest emits only after all three sources have emitted at least once.
        // throttleLast then passes on only the latest combination in each 300 ms window on the
        // given scheduler, so a burst of state changes yields a single step.
        val isConnectedAsync = applianceConnected
        val isExecutableAsync = firmwareUpdateConfirmedOnHA
        val isRemoteUpdateAvailableAsync = isEventVisible

        // A null step keeps the user on this screen
        val nextStep = Observable.combineLatest(isConnectedAsync, isExecutableAsync, isRemoteUpdateAvailableAsync) { isConnected: Boolean, isExecutable: Boolean?, isUpdateAvailable: Boolean ->
            when {
                // The order of the cases matters: a disconnected appliance yields no step even
                // when no update is visible.
                !isConnected -> null
                !isUpdateAvailable -> FirmwareUpdateSteps.NO_UPDATE
                // Only an explicit false counts, and a null executable flag keeps the user here.
                // For example, connected, update visible, oohUpdateSupported true and isExecutable
                // false gives NOT_POSSIBLE.
                oohUpdateSupported && isExecutable == false -> FirmwareUpdateSteps.NOT_POSSIBLE
                else -> null
            }
        }.throttleLast(300, TimeUnit.MILLISECONDS, scheduler)
        nextStep
    }

    private class TrackingDataProvider(
        private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
        private val haId: String,
    ) : AnalyticsDataProvider {
        /**
         * Queries the use case on every call, so the map reflects the appliance's data at that
         * moment, not at construction.
         */
        override fun toAnalyticsMap(): Map<String, Any> {
            return getApplianceTrackingContextDataUC.getTrackingData(haId)
        }
    }
}
