/*
 * Drives the firmware update notes screen: it exposes three fixed note items and one hint, and
 * turns appliance state into the next step of the update flow. `nextStep` combines the connection
 * state, the event-visibility flag, the confirmation reported by the appliance, the initialized
 * flag and a local `confirmed` property, and maps them to a step or to null. `observeCurrentStep`
 * drops the nulls. Calling `confirm()` writes the allow-update setting and sets `confirmed`, which
 * lets the stream reach INSTALLING.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.app.Application
import app.appliance.control.SettingWriter
import app.appliance.control.CommandSource
import app.appliance.control.FlagSource
import app.appliance.control.StateSource
import app.homeappliance.ConnectionTypeSource
import app.homeappliance.HaBooleanSource
import app.homeappliance.HaFlagSource
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.quickactions.ui.NoteListItem
import analytics.AnalyticsDataProvider
import appliance.events.BooleanEventSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import java.util.concurrent.TimeUnit
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class FirmwareUpdateNotesViewModel(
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
    private val executeCommandUC: SettingWriter,
    scheduler: Scheduler = Schedulers.computation()
) : FirmwareUpdateBaseViewModel(application, haId, isApplianceConnectedUC, isApplianceInitializedUC,
    getApplianceTypeUC, getApplianceActiveConnectionTypeUC, getCommandUC, isCommandAvailableUC,
    isCommandExecutableUC, isEventVisibleUC, getApplianceTrackingContextDataUC),
    StepState<FirmwareUpdateSteps> {
    /**
     * One colour attribute is shared by all three note icons.
     */
    private val primaryColorAttr = ColorAppValueAttr(R.attr.primaryColor)

    private val analyticsDataProvider =
        TrackingContext(getApplianceTrackingContextDataUC, haId)

    fun getAnalyticsDataProvider(): AnalyticsDataProvider = analyticsDataProvider

    val noteItems: List<NoteListItem> = listOf(
        NoteListItem(StringAppValueRes(R.string.firmware_update_installation_notes_point1), iconColor = primaryColorAttr),
        NoteListItem(StringAppValueRes(R.string.firmware_update_installation_notes_point2), iconColor = primaryColorAttr),
        NoteListItem(StringAppValueRes(R.string.firmware_update_installation_notes_point3), iconColor = primaryColorAttr)
    )

    /**
     * Starts false, and only `confirm()` sets it to true.
     */
    private val confirmed: BaseProperty<Boolean> = ValueProperty(false)

    fun hintItems() = listOf(
        TextItemImpl(null, StringAppValueRes(R.string.firmware_update_not_possible_hint4))
    )

    // Emits the step to move on to; null keeps the notes screen in place.
    override fun observeCurrentStep(): Observable<FirmwareUpdateSteps> = nextStep.filter { it != null }.map { it!! }

    /**
     * Lazy, so the combined stream is built on first use. `combineLatest` emits nothing until
     * every one of the five sources has emitted once. `debounce` forwards a result only after it
     * has stayed unchanged for 300 ms on `scheduler`.
     */
    private val nextStep: Observable<FirmwareUpdateSteps?> by lazy {
        Observable.combineLatest(
            applianceConnected, isEventVisible, firmwareUpdateConfirmedOnHA, isApplianceInitializedUC.observeFlag(haId).asObservableWithDefaults(),
            confirmed.observe()
        ) { isConnected, isFirmwareUpdateEnabled, isUpdatePossible, isFinished, confirmed ->
            when {
                // The branches are checked in order. For example, connected, enabled, update
                // possible, initialized and not yet confirmed gives null, so the screen stays put.
                !isConnected -> null
                !isFirmwareUpdateEnabled -> FirmwareUpdateSteps.NO_UPDATE
                // This compares with `== false`, so an unknown (null) value does not lead to
                // NOT_POSSIBLE. The branch applies only while `oohUpdateSupported` is true.
                oohUpdateSupported && isUpdatePossible == false -> FirmwareUpdateSteps.NOT_POSSIBLE
                // `isFinished` is the appliance's initialized flag. While it is false, the flow
                // goes to CONFIRM.
                !isFinished -> FirmwareUpdateSteps.CONFIRM
                // This is reached only when connected, enabled, not blocked and initialized.
                confirmed -> FirmwareUpdateSteps.INSTALLING
                else -> null
            }
        }.debounce(300, TimeUnit.MILLISECONDS, scheduler)
    }

    /**
     * The setting is written first, and then `confirmed` is set, so `nextStep` can yield
     * INSTALLING. This happens only if the other conditions still hold after the debounce.
     */
    fun confirm() {
        executeCommandUC.writeSetting(this.haId, this.allowFirmwareUpdateFeatureKey, true)
        confirmed.set(true)
    }

    /**
     * Tracking data is looked up again on every `toAnalyticsMap` call.
     */
    private class TrackingContext(
        private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
        private val haId: String
    ) : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> =
            getApplianceTrackingContextDataUC.getTrackingData(haId)
    }
}
