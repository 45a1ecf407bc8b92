/*
 * Supplies the firmware-installation screen with three display streams for one appliance, all
 * derived from whether the appliance has shown the software-update-successful event. buttonText,
 * infoItems and statusIcon each map that single boolean stream, so the button label, note list and
 * status graphic switch together when the event's visibility changes. The other constructor
 * dependencies are handed straight to FirmwareUpdateBaseViewModel. trackingData forwards analytics
 * requests to the tracking use case for the same appliance identifier.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.app.Application
import analytics.AnalyticsDataProvider
import app.homeappliance.ConnectionTypeSource
import app.homeappliance.HaBooleanSource
import app.homeappliance.HaFlagSource
import app.appliance.control.CommandSource
import app.appliance.control.FlagSource
import app.appliance.control.StateSource
import app.quickactions.ui.NoteListItem
import appliance.events.BooleanEventSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class FirmwareUpdateInstallingViewModel(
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
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC
) : FirmwareUpdateBaseViewModel(application, haId, isApplianceConnectedUC, isApplianceInitializedUC, getApplianceTypeUC, getApplianceActiveConnectionTypeUC, getCommandUC, isCommandAvailableUC, isCommandExecutableUC, isEventVisibleUC, getApplianceTrackingContextDataUC) {

    /**
     * One attribute reference reused as the icon color of every note item below.
     */
    private val primaryColor = ColorAppValueAttr(R.attr.primaryColor)

    /**
     * Exposed to the fragment as its analytics provider.
     */
    val trackingData: AnalyticsDataProvider = TrackingDataProvider(getApplianceTrackingContextDataUC, haId)

    // Emits whether the appliance reported a successful software update
    private val installationCompleted: Observable<Boolean> =
        isEventVisibleUC.executeRx(haId, "BSH.Common.Event.SoftwareUpdateSuccessful").asObservableWithDefaults()

    /**
     * A true emission gives the OK button label and false gives the hide label; the fragment's
     * click handler leaves the flow in either case.
     */
    fun buttonText(): Observable<StringAppValueRes> = installationCompleted
        .map { completed ->
            if (completed)
                StringAppValueRes(R.string.firmware_update_updating_ok_button)
            else StringAppValueRes(R.string.firmware_update_updating_hide_button)
        }

    /**
     * When finished, the list holds a single success note. While installing, it holds an
     * in-progress note plus two install information notes, three items in all, which the fragment
     * submits to its list adapter.
     */
    fun infoItems(): Observable<List<NoteListItem>> = installationCompleted
        .map { completed ->
            if (completed) listOf(
                NoteListItem(
                    StringAppValueRes(R.string.firmware_update_installation_success_description),
                    iconColor = primaryColor
                )
            ) else listOf(
                NoteListItem(
                    StringAppValueRes(R.string.firmware_update_installation_in_progress_description),
                    iconColor = primaryColor
                ),
                NoteListItem(StringAppValueRes(R.string.firmware_update_install_info1), iconColor = primaryColor),
                NoteListItem(StringAppValueRes(R.string.firmware_update_install_info2), iconColor = primaryColor)
            )
        }

    /**
     * The finished graphic replaces the installing graphic once the success event is reported as
     * visible.
     */
    fun statusIcon(): Observable<DrawableAppValue> = installationCompleted
        .map { completed ->
            if (completed) DrawableAppValueRes(R.drawable.firmware_update_finished_graphic)
            else DrawableAppValueRes(R.drawable.firmware_update_installing_graphic)
        }

    /**
     * Stores only the use case and the identifier; toAnalyticsMap asks the use case for the data
     * on each call instead of keeping a map.
     */
    private class TrackingDataProvider(val trackingDataUC: GetApplianceTrackingContextDataUC, val haId: String) : AnalyticsDataProvider {
        override fun toAnalyticsMap() = trackingDataUC.getTrackingData(haId)
    }
}
