/*
 * Supplies the dashboard navigation entry that opens the settings screen for one appliance. It is
 * offered for every group, and its enabled and visible streams each emit a constant true. A click
 * records an analytics action only when the appliance is connected, then navigates to the settings
 * destination using the appliance identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class SettingsDashNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any?>,
    private val model: ApplianceModel
) : DashNavigationItemVM {

    override val title: StringAppValue = StringAppValueRes(R.string.appliance_settings_title)
    override val icon: StartIcon = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_settings_icon))
    /**
     * Settings apply to every appliance group, so no group filter is needed.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = true

    override val trackingKey: String = "Tap.Appliance.Settings"
    /**
     * The identifier is read when the click happens, so the destination uses whatever the model
     * holds at that moment; navigation does not depend on connectivity.
     */
    override fun clickAction(): (view: View, isConnected: Boolean) -> Unit =
        { view, isConnected ->
            if (isConnected)
                trackAnalyticsActionUC.execute(trackingKey, trackingContext) // Track only when appliance is connected
            val command = ApplianceDashDirections.toApplianceSettings(model.applianceInformation.identifier, true)
            Navigation.findNavController(view).navigateWithOptions(command)
        }

    /**
     * Each read returns a new stream emitting true; unlike the dishwasher assistant entry, this
     * one does not wait for the appliance view model.
     */
    override val isEnabled: Observable<Boolean>
        get() = Observable.just(true)
    override fun visible(): Observable<Boolean> =
        Observable.just(true)
}
