/*
 * Drives the firmware download confirmation screen for one appliance, whose id `haId` is used in
 * every lookup and in the command write. Three live appliance values are merged with
 * `combineLatest`: a `RemoteControlLevel` of `Monitoring`, `LocalControlActive`, and whether
 * `AllowSoftwareDownload` can run. Together they decide whether the error view is visible and
 * which warning hints come before the fixed notes. The connection state separately picks the error
 * title and the list of solutions. `confirm()` writes the download command and then pushes
 * `RUNNING` onto the step stream. Each public getter builds new upstream subscriptions every time
 * it is called.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceTypedReader
import app.appliance.control.SettingWriter
import app.appliance.control.StateSource
import app.quickactions.ui.NoteListItem
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import rx.Observable
import rx.subjects.PublishSubject

class FirmwareDownloadConfirmViewModel(
    application: Application,
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isCommandExecutableUC: StateSource,
    private val executeCommandUC: SettingWriter,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getPropertyValueUC: ApplianceTypedReader
) : BaseViewModel(application), StepState<FirmwareDownloadSteps> {

    /**
     * Builds the three fixed notes, all tinted with `primaryColor`. The field is declared lower in
     * the class, but this body only runs inside the combine callback after construction, so the
     * field is already set by then.
     */
    private fun buildNotesItems() =
        listOf(
            NoteListItem(
                title = StringAppValueRes(R.string.firmware_update_notes_point1),
                iconColor = primaryColor
            ),
            NoteListItem(
                title = StringAppValueRes(R.string.firmware_update_notes_point2),
                iconColor = primaryColor
            ),
            NoteListItem(
                title = StringAppValueRes(R.string.firmware_update_notes_point3),
                iconColor = primaryColor
            )
        )

    /**
     * The warning hints carry an icon and no `iconColor`, unlike the fixed notes.
     */
    private fun buildRemoteControlHint() =
        NoteListItem(
            title = StringAppValueRes(R.string.firmware_update_hint_remote_control),
            icon = DrawableAppValueRes(R.drawable.notification_warning_icon)
        )

    private fun buildLocalControlHint() =
        NoteListItem(
            title = StringAppValueRes(R.string.firmware_update_hint_local_control_active),
            icon = DrawableAppValueRes(R.drawable.notification_warning_icon)
        )

    private fun isApplianceConnected(): Observable<Boolean> = isApplianceConnectedUC.observeFlag(haId).asObservable()

    /**
     * A null or missing property value becomes false, because only a value equal to true passes.
     */
    private fun isLocalControlActive(): Observable<Boolean> = getPropertyValueUC
        .observe(
            homeApplianceId = haId,
            key = "BSH.Common.Status.LocalControlActive",
            classType = Boolean::class
        )
        .map { it == true }

    /**
     * Any level other than the `Monitoring` enum value, including null, yields false.
     */
    private fun isMonitoring(): Observable<Boolean> = getPropertyValueUC
        .observe(
            homeApplianceId = haId,
            key = "BSH.Common.Setting.RemoteControlLevel",
            classType = String::class
        )
        .map { it == "BSH.Common.EnumType.RemoteControlLevel.Monitoring" }

    fun isSoftwareDownloadAllowed(): Observable<Boolean> = isCommandExecutableUC
        .observeState(haId, "BSH.Common.Command.AllowSoftwareDownload").asObservable()

    /**
     * Returns an empty string when the appliance type is null. For a type of `Oven`, the key is
     * `Firmware.Download.Oven.ConfirmNotes`.
     */
    val confirmNotesKey: String
        get() = getApplianceTypeUC.getApplianceType(haId)?.let { "Firmware.Download.$it.ConfirmNotes" }.orEmpty()

    /**
     * Each read of this property creates a new provider. The tracking data is fetched when
     * `toAnalyticsMap` is called, not when the provider is created.
     */
    val trackingContextProvider: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(haId)
            }
        }

    /**
     * Shows the error view only when all three values are false. For example, monitoring false,
     * local control false and download not allowed gives true. Nothing is emitted until every
     * source has emitted at least once.
     */
    fun getErrorViewVisible(): Observable<Boolean> = Observable
        .combineLatest(
            isMonitoring(),
            isLocalControlActive(),
            isSoftwareDownloadAllowed(),
        ) { isMonitoring: Boolean, isLocalControlActive: Boolean, isSoftwareDownloadAllowed: Boolean ->
            !isMonitoring && !isLocalControlActive && !isSoftwareDownloadAllowed
        }

    // Emits once the user has confirmed the download
    private val confirmedTrigger: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Has no initial step and emits `RUNNING` once per `confirm()`. Because it is backed by a
     * `PublishSubject`, subscribers that attach after a confirm do not receive that emission.
     */
    private val steps: Observable<FirmwareDownloadSteps> = confirmedTrigger.map { FirmwareDownloadSteps.RUNNING }

    override fun observeCurrentStep(): Observable<FirmwareDownloadSteps> = steps

    private val primaryColor = ColorAppValueAttr(R.attr.primaryColor)

    /**
     * The hints always come before the three notes. With monitoring true, local control true and
     * download not allowed, the list has five items. Once the download is allowed, both hints drop
     * out and only the three notes remain.
     */
    fun getNotesList(): Observable<List<NoteListItem>> {
        return Observable
            .combineLatest(
                isMonitoring(),
                isLocalControlActive(),
                isSoftwareDownloadAllowed(),
            ) { isMonitoring: Boolean, isLocalControlActive: Boolean, isSoftwareDownloadAllowed: Boolean ->
                val items = java.util.ArrayList<NoteListItem>()
                if (isMonitoring && !isSoftwareDownloadAllowed) {
                    items.add(buildRemoteControlHint())
                }
                if (isLocalControlActive && !isSoftwareDownloadAllowed) {
                    items.add(buildLocalControlHint())
                }
                items.addAll(buildNotesItems())
                items
            }
    }

    /**
     * A connected appliance gets three solution hints. A disconnected one gets only the fourth
     * hint.
     */
    fun getPossibleSolutions(): Observable<List<TextItemImpl>> {
        return isApplianceConnected().map {
            if (it) {
                listOf(
                    TextItemImpl(null, StringAppValueRes(R.string.firmware_update_not_possible_hint1)),
                    TextItemImpl(null, StringAppValueRes(R.string.firmware_update_not_possible_hint2)),
                    TextItemImpl(null, StringAppValueRes(R.string.firmware_update_not_possible_hint3))
                )
            } else {
                listOf(
                    TextItemImpl(null, StringAppValueRes(R.string.firmware_update_not_possible_hint4))
                )
            }
        }
    }

    /**
     * Sends the allow-download command first, then emits on `confirmedTrigger` so that observers
     * of the step stream move to `RUNNING`.
     */
    fun confirm() {
        executeCommandUC.writeSetting(haId, "BSH.Common.Command.AllowSoftwareDownload", true)
        confirmedTrigger.onNext(Unit)
    }

    /**
     * The connection state picks the title: the solutions title when connected, the causes title
     * when not.
     */
    fun getTextForErrorView(): Observable<StringAppValue> {
        return isApplianceConnected().map {
            if (it) StringAppValueRes(R.string.firmware_update_not_possible_solutions_title)
            else StringAppValueRes(R.string.firmware_update_not_possible_causes_title)
        }
    }
}
