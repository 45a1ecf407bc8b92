/*
 * Builds the dashboard entry that opens the hotline screen for one appliance. The entry is always
 * enabled and accepts every appliance group, so whether it shows depends only on the
 * demo-appliance stream. clickAction returns a lambda that records the tap only for a highlighted
 * item and then always navigates with the appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class ApplianceHotlineNavigationItemVM(
    private val haId: String,
    private val trackingContext: Map<String, Any>,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val trackActionUC: TrackActionUC,
) : DashNavigationItemVM {

    override val title: StringAppValue = StringAppValueRes(R.string.service_tabbar_customercare_label)

    private val navigationItem = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_service_icon)
    )
    /**
     * Being a getter, this reads trackingAction on each access after construction, so declaring
     * trackingAction below it does no harm.
     */
    override val trackingKey: String get() = trackingAction
    private val trackingAction = "Tap.Appliance.Hotline"
    override val icon: StartIcon get() = navigationItem
    override val isEnabled: Observable<Boolean> get() {
        return Observable.just(true)
    }

    /**
     * Every group passes here; actual showing or hiding is decided by visible().
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return true
    }

    /**
     * The tap is tracked only when highlighted, but navigation happens in both cases.
     */
    override fun clickAction(): (View, isHighlighted: Boolean) -> Unit = { view, isHighlighted ->
        if (isHighlighted) {
            trackActionUC.execute(trackingKey, trackingContext)
        }
        val action = ApplianceDashDirections.toHotline(haId)
        view.findNavController().navigateWithOptions(action)
    }

    override fun visible(): Observable<Boolean> {
        // The comparison with false lets only an explicit false show the entry; a null demo flag
        // hides it, just as true does.
        return isDemoApplianceUC.observeDemoAppliance(haId).map { it == false }
    }
}
