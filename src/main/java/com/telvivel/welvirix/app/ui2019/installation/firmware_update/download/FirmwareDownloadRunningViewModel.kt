/*
 * Turns one boolean event stream for appliance haId into the state of the download progress
 * screen. downloadCompleted asks isEventVisibleUC about a fixed event key and treats true as
 * "download finished". getStatusIcon, getInfoItems and getButtonText each map that flag to their
 * own UI value. The appliance type is read once at construction, while tracking data is fetched
 * again on each analytics call.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.app.Application
import analytics.AnalyticsDataProvider
import app.quickactions.ui.NoteListItem
import appliance.events.BooleanEventSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class FirmwareDownloadRunningViewModel(
    application: Application, private val haId: String,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    private val isEventVisibleUC: BooleanEventSource,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC
) : BaseViewModel(application) {
    /**
     * Each call builds a new observable, so the three getters each start their own executeRx
     * query.
     */
    private fun downloadCompleted() =
        isEventVisibleUC.executeRx(
            haId,
            "BSH.Common.Event.SoftwareUpdateAvailable"
        ).asObservableWithDefaults()

    private val primaryColor = ColorAppValueAttr(R.attr.primaryColor)
    /**
     * Read once when the view model is created, so the fragment title never reflects a later
     * change.
     */
    private val applianceType = getApplianceTypeUC.getApplianceType(haId)

    fun getApplianceType() = applianceType

    /**
     * true gives the downloaded graphic and false gives the downloading graphic.
     */
    fun getStatusIcon(): Observable<DrawableAppValueRes> =
        downloadCompleted().map { completed ->
            if (completed) DrawableAppValueRes(R.drawable.firmware_update_downloaded_graphic)
            else DrawableAppValueRes(R.drawable.firmware_update_downloading_graphic)
        }

    /**
     * Completion yields a single success note; otherwise three progress notes are returned. All
     * notes share the primaryColor icon colour.
     */
    fun getInfoItems(): Observable<List<NoteListItem>> =
        downloadCompleted().map { completed ->
            if (completed)
                listOf(
                    NoteListItem(
                        StringAppValueRes(R.string.firmware_update_download_success_description),
                        iconColor = primaryColor
                    )
                )
            else
                listOf(
                    NoteListItem(
                        StringAppValueRes(R.string.firmware_update_download_in_progress_description),
                        iconColor = primaryColor
                    ),
                    NoteListItem(
                        StringAppValueRes(R.string.firmware_update_updating_info1),
                        iconColor = primaryColor
                    ),
                    NoteListItem(
                        StringAppValueRes(R.string.firmware_update_updating_info2),
                        iconColor = primaryColor
                    )
                )

        }

    /**
     * The label is OK after completion and "hide" while downloading. The fragment's button pops
     * the download graph in both cases.
     */
    fun getButtonText(): Observable<StringAppValue> =
        downloadCompleted().map { completed ->
            StringAppValueRes(
                if (completed)
                    R.string.firmware_update_updating_ok_button
                else
                    R.string.firmware_update_updating_hide_button
            )
        }

    private val trackingData = object : AnalyticsDataProvider {
        // Calls the use case on every toAnalyticsMap, so each tracking event gets the data as it
        // is at that moment.
        override fun toAnalyticsMap(): Map<String, Any> =
            getApplianceTrackingContextDataUC.getTrackingData(haId)
    }

    /**
     * Always returns the same provider object.
     */
    fun getTrackingData(): AnalyticsDataProvider = trackingData
}
