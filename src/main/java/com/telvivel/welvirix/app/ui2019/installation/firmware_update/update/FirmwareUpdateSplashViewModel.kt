/*
 * Decides which firmware-update step the splash screen leads to and publishes it as a throttled
 * stream through observeCurrentStep. In status-only mode the answer is fixed at INSTALLING.
 * Otherwise four appliance streams from the base view model are combined and mapped to a step by a
 * fixed order of checks. The stream is built on the first request, and later requests get that
 * same Observable.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.app.Application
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

class FirmwareUpdateSplashViewModel(
    application: Application,
    haId: String,
    showStatusOnly: Boolean,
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
),
    StepState<FirmwareUpdateSteps> {

    /**
     * A Kotlin lazy, so nothing is wired up until observeCurrentStep first reads it, and every
     * later read returns the same Observable instance.
     */
    private val nextStepLazy = lazy {
        val nextStep = if (showStatusOnly) {
            // Only the update status is shown, independent of currently available data
            Observable.just(FirmwareUpdateSteps.INSTALLING)
        } else {
            // Otherwise we check all possible constrains and decide by the combined value which is the step to show to the user
            Observable.combineLatest(
                applianceConnected,
                isEventVisible,
                firmwareUpdateConfirmedOnHA,
                isLocalConnection.map { it == true },
            ) { updateNotesAvailable, updateAvailable, customerConsentGiven, manualFirmwareUpdateAvailable ->
                when {
                    // The lambda parameters take the sources in order: applianceConnected,
                    // isEventVisible, firmwareUpdateConfirmedOnHA, then the local flag.
                    // combineLatest emits only after all four have emitted once. The first failing
                    // check wins. For example, connected and visible true, confirmation false and
                    // oohUpdateSupported true gives NOT_POSSIBLE.
                    !updateNotesAvailable -> FirmwareUpdateSteps.NOTES
                    !updateAvailable -> FirmwareUpdateSteps.NO_UPDATE
                    oohUpdateSupported && customerConsentGiven == false -> FirmwareUpdateSteps.NOT_POSSIBLE
                    // Because the local flag was mapped with it == true, anything but true counts
                    // as not local and gives CONFIRM. When every value is true, the else branch
                    // also yields NOTES.
                    !manualFirmwareUpdateAvailable -> FirmwareUpdateSteps.CONFIRM
                    else -> FirmwareUpdateSteps.NOTES
                }
            }
        }
        // Both branches pass through throttleLast with 300 ms on the given scheduler. The constructor
        // default lets tests supply their own scheduler.
        nextStep.throttleLast(300, TimeUnit.MILLISECONDS, scheduler)
    }

    /**
     * Because of throttleLast, a subscriber sees at most the last step of each 300 ms window, so
     * quick changes within one window never reach the screen.
     */
    override fun observeCurrentStep(): Observable<FirmwareUpdateSteps> {
        return nextStepLazy.value
    }
}
