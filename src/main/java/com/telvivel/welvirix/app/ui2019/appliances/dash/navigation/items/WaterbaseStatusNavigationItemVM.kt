/*
 * A dash navigation item for water base appliances. When tapped, it can record an analytics action
 * and then navigates to the water base status screen for haId. Its enabled state follows a flag
 * that HaFlagSource observes for the same haId. That flag arrives as a coroutine Flow and is
 * turned into an rx Observable. The item is visible only for the WATER_BASE group.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.HaFlagSource
import rx.Observable
import kotlinx.coroutines.flow.distinctUntilChanged

class WaterbaseStatusNavigationItemVM(
    private val haId: String,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val isApplianceInitializedUC: HaFlagSource
) : DashNavigationItemVM {

    override val title: StringAppValue = StringAppValueRes(R.string.waterbase_status_title)

    private val navigationItem: StartIcon =
        StartIcon(
            imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_waterbase_icon)
        )

    /**
     * Reads trackingKey through its getter, so the tap is recorded as the control action rather
     * than a water-base-specific key.
     */
    override fun clickAction(): (View, Boolean) -> Unit =
        { view, track ->
            if (track) trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            val destination = ApplianceDashDirections.toWaterbaseStatus(haId)
            Navigation.findNavController(view).navigateWithOptions(destination)
        }

    /**
     * A getter with a constant body, so every read yields the same string.
     */
    override val trackingKey: String
        get() = "Tap.Appliance.Control"


    /**
     * distinctUntilChanged here is the coroutine Flow operator, so repeated flag values are
     * dropped before the Flow is converted to an rx Observable. Each access builds a new stream.
     */
    override val isEnabled: Observable<Boolean> get() { return isApplianceInitializedUC.observeFlag(haId).distinctUntilChanged().asObservableWithDefaults() }

    override val icon: StartIcon get() = navigationItem

    override fun visible(): Observable<Boolean> = Observable.just(true)

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        // An equality check on the group, so every other appliance group hides this item.
        return HomeApplianceGroup.WATER_BASE == homeApplianceGroup
    }
}
