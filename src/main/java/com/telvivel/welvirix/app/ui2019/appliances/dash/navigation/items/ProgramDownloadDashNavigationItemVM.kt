/*
 * Supplies the dashboard navigation entry that opens a program-download page outside the app. The
 * entry is offered for every appliance group and is always enabled, so its runtime visibility
 * rests on one thing: a use case that reports per appliance identifier whether program download is
 * available. A click first records an analytics action when the appliance is connected. It then
 * asks the URL use case for the page address of this appliance and navigates to the external web
 * page with it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForApplianceUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class ProgramDownloadDashNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any?>,
    private val model: ApplianceModel,
    private val isProgramDownloadAvailableForApplianceUC: IsProgramDownloadAvailableForApplianceUC,
    private val getProgramDownloadWebContentUrlUC :ProgramDownloadUrl
) : DashNavigationItemVM {

    override val title: StringAppValue = StringAppValueRes(R.string.dashview_navigation_programdownload)
    override val icon: StartIcon = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_programdownload_icon))
    /**
     * No group filtering here; whether the entry shows is decided by visible().
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = true

    override val trackingKey: String = "Tap.Appliance.Download"
    /**
     * The URL is resolved at click time from the current identifier rather than stored when the
     * item is built, and navigation runs even when the appliance is offline.
     */
    override fun clickAction(): (view: View, isConnected: Boolean) -> Unit =
        { view, isConnected ->
            if (isConnected)
                trackAnalyticsActionUC.execute(trackingKey, trackingContext) // Track only when appliance is connected
            val url = getProgramDownloadWebContentUrlUC.execute(model.applianceInformation.identifier)
            val command = ApplianceDashDirections.toExternalWebPage(url, true, true)

            Navigation.findNavController(view).navigateWithOptions(command)
        }

    /**
     * A getter, so each read builds a fresh single-value stream that emits true.
     */
    override val isEnabled: Observable<Boolean>
        get() = true.toObservable()

    /**
     * The visibility stream comes straight from the availability use case for this appliance
     * identifier.
     */
    override fun visible(): Observable<Boolean> =
        isProgramDownloadAvailableForApplianceUC.executeRx(model.applianceInformation.identifier)
}
