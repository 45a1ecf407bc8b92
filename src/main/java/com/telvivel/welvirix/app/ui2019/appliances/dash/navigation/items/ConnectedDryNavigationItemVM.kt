/*
 * Provides the dash navigation entry that opens the connected-dry screen for dryers. Its title
 * comes from the appliance's feature name for the connected-dry program. The tap lambda optionally
 * tracks and then navigates with the appliance identifier. Visibility and enablement are derived
 * as streams from the shared appliance model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import app.appvalues.toAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class ConnectedDryNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel
) : DashNavigationItemVM {

    override val title: StringAppValue = model.applianceInformation
        .getFeatureName("LaundryCare.Dryer.Program.ConnectedDry")
        .toAppValue()

    override val icon: StartIcon = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_connecteddry_icon))
    override val trackingKey: String = "Tap.Appliance.ConnectedDry"

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.DRYER

    override fun clickAction(): (View, analyticsEnable: Boolean) -> Unit =
        { cardView, shouldTrackAnalytics ->
            if (shouldTrackAnalytics) {
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }
            val destinationDirection = ApplianceDashDirections.toConnectedDry(model.applianceInformation.identifier)
            Navigation.findNavController(cardView).navigateWithOptions(destinationDirection)
        }

    /**
     * The item is enabled whenever the latest emitted view model is non-null, and a null emission
     * disables it again.
     */
    override val isEnabled: Observable<Boolean> get() = model.homeApplianceViewModelObservable.map { it != null }

    /**
     * The item is visible only when the connected-dry operation status is available and the demo
     * check returns anything other than true. The demo check is fetched from the global Koin
     * context on every emission. Because && short-circuits, an unavailable status hides the item
     * without consulting the demo check at all.
     */
    override fun visible(): Observable<Boolean> = model.applianceModel.observeAvailable("LaundryCare.Dryer.Status.ConnectedDry.OperationStatus")
        .map { available -> available && org.koin.core.context.GlobalContext.get().get<com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC>().isDemoAppliance(model.applianceInformation.identifier) != true }

}
