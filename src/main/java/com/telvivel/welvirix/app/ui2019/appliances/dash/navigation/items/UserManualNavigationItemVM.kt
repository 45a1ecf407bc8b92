/*
 * A dash navigation item that fetches the appliance's user manual when tapped. A tap can first
 * record an analytics action, and then asks the documents helper to request the manual for haId.
 * Each successful request turns the helper's downloading flag into a stream of snack bar events
 * and stores that stream in a property. events() switches to whichever stream was stored last.
 * While downloading, the stream shows an indefinite snack bar whose cancel button cancels that
 * request; otherwise it hides the snack bar. The item is always enabled and visible for every
 * appliance group.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelper
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.google.android.material.snackbar.Snackbar
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable

class UserManualNavigationItemVM(
    private val haId: String,
    private val trackingContext: Map<String, Any>,
    private val trackActionUC: TrackActionUC,
    applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider
) : DashNavigationItemVM {

    /**
     * The helper is created once per view model, so every tap on this item goes through the same
     * helper instance.
     */
    private val documentsHelper: ApplianceDocumentsHelper = applianceDocumentsHelperFactory.createHelper()

    /**
     * Starts as an empty stream, so events() emits nothing until the first request succeeds.
     */
    private val snackBarEventProperty: BaseProperty<Observable<SnackBarEvent>> =
        ValueProperty.create(Observable.empty<SnackBarEvent>())

    override val title: StringAppValue = StringAppValueRes(R.string.service_manual_title)

    private val navigationItem: StartIcon =
        StartIcon(
            imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_usermanual_icon)
        )

    override val trackingKey: String = "Tap.Appliance.UserManual"

    /**
     * Tracking happens before fetching, so a tap is recorded even when the request returns null.
     */
    override fun clickAction(): (View, Boolean) -> Unit =
        { _, track ->
            trackIfRequested(track)
            handleDocumentsFetching()
        }

    // Emits the snack bar events of the most recent document request
    override fun events(): Observable<SnackBarEvent> =
        Observable.switchOnNext(snackBarEventProperty.observe())


    override val isEnabled: Observable<Boolean> get() = Observable.just(true)

    override val icon: StartIcon get() = navigationItem

    override fun visible(): Observable<Boolean> = Observable.just(true)

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = true

    private fun handleDocumentsFetching() {
        // A null request id ends the tap here without touching the property, so the stream from
        // any earlier request stays the one events() follows.
        val requestUUID = documentsHelper.requestDocument(DocumentType.USERMANUAL, haId) ?: return
        // The downloading flag comes from the helper as a whole, not from this request id; only
        // the cancel action below is tied to requestUUID.
        documentsHelper.observeIsDownloading()
            .map {
                // True maps to a snack bar with no timeout and a cancel button, so it stays
                // visible until a later false emission hides it.
                if (it) {
                    SnackBarEvent.ShowSnackBar(
                        snackBarMessage = StringAppValueRes(R.string.content_pdf_download_inprogress),
                        buttonText = StringAppValueRes(R.string.global_button_cancel),
                        buttonTextColor = ColorAppValueAttr(R.attr.primaryColor),
                        length = Snackbar.LENGTH_INDEFINITE,
                        buttonAction = { documentsHelper.cancelDocumentRequest(requestUUID) }
                    )
                } else {
                    // Any false emission hides the snack bar, including one that may arrive before
                    // a download starts.
                    SnackBarEvent.HideSnackBar
                }
            }
            .let {
                // Replacing the stored stream makes switchOnNext in events() drop the previous
                // request's events and follow this one.
                snackBarEventProperty.set(it)
            }
    }

    private fun trackIfRequested(track: Boolean) {
        // Only callers that pass true record the tap, together with trackingContext.
        if (track) trackActionUC.execute(trackingKey, trackingContext)
    }
}
