/*
 * Supplies the dashboard navigation entry that opens a program-assistant web page inside the app.
 * The entry is offered only for the dishwasher group, and its visibility stream follows whether
 * the appliance information reports being linked. It becomes enabled once the appliance model
 * emits a non-null view model. A click builds the page address from the backend country, the
 * appliance type and its identifier, then navigates to the internal web view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import com.telvivel.welvirix.app.NavGraphDirections
import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable
import java.util.Locale

class BriviViaDashNavigationItemVM(
    private val backendService: HubBackendStore,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any?>,
    private val model: ApplianceModel
) : DashNavigationItemVM {

    /**
     * Only groups in this list pass isVisibleFor, so adding a group here is what offers the entry
     * for that group.
     */
    private val supportedGroups = listOf(HomeApplianceGroup.DISHWASHER)

    override val title: StringAppValue = StringAppValueRes(R.string.appliance_program_assistant_title)
    override val icon: StartIcon = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_brivivia_icon))
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = supportedGroups.contains(homeApplianceGroup)
    override val trackingKey: String = "Tap.Appliance.BriviVia"
    /**
     * Example: backend country "X", type "Dishwasher" and identifier "abc" give
     * "X/program-assistant-webapp/dishwasher?haId=abc". Locale.ROOT keeps the lowercasing the same
     * on every device locale. Navigation happens whether or not the appliance is connected.
     */
    override fun clickAction(): (view: View, isConnected: Boolean) -> Unit =
        { view, isConnected ->
            if (isConnected)
                trackAnalyticsActionUC.execute(trackingKey, trackingContext) // Track only when appliance is connected
            val applianceType = model.applianceInformation.type().lowercase(Locale.ROOT)
            val haId = model.applianceInformation.identifier

            val url = "${backendService.getBackendCountry()}/program-assistant-webapp/$applianceType?haId=$haId"
            val directions = NavGraphDirections.navigateToInternalWebView(url, true, true)
            Navigation.findNavController(view).navigateWithOptions(directions)
        }

    // enabled as soon as a view model for the appliance is available
    override val isEnabled: Observable<Boolean>
        get() = model.homeApplianceViewModelObservable.map { it != null }

    /**
     * Unlike isVisibleFor, which is a fixed group check, this stream can change over time and
     * emits whatever observeLinked emits.
     */
    override fun visible(): Observable<Boolean> =
        model.applianceInformation.observeLinked()
}
