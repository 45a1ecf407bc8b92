/*
 * Provides the map entry for older cleaning robots, taking the appliance identifier from an
 * ApplianceModel instead of a plain haId. The enabled state follows the model's current view model
 * stream. Visibility comes from the group and a count lookup. A click can track, then navigates to
 * the map screen for that identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceCountUC
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class CleaningRobotMapNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel,
    private val getApplianceDDFVersionUC: ApplianceCountUC
) : DashNavigationItemVM {

    override val title: StringAppValue =
        StringAppValueRes(R.string.content_cleaningrobot_tabbar_map_label)

    override val icon: StartIcon
        get() = navigationItem

    override val trackingKey: String
        get() = "Tap.Appliance.CleaningRobotMap"

    override fun clickAction(): (rootView: View, triggerTrackingAction: Boolean) -> Unit =
        { rootView, triggerTrackingAction ->
            if (triggerTrackingAction) {
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }
            Navigation.findNavController(rootView)
                .navigateWithOptions(ApplianceDashDirections.toCleaningRobotMap(model.applianceInformation.identifier))
        }

    /**
     * switchMap moves to the newest view model and drops the streams of the previous one. A
     * CleaningRobotViewModel yields ObservableUtils.anyTrue over available maps and monitoring
     * state. Any other view model type yields a single false.
     */
    override val isEnabled: Observable<Boolean>
        get() = model.homeApplianceViewModelObservable.switchMap {
            (it as? CleaningRobotViewModel)?.run {
                ObservableUtils.anyTrue(
                    this.mapsAvailable(),
                    this.isMonitoring().observe()
                )
            } ?: Observable.just(false)
        }

    /**
     * The count must be present and at most 9 after toInt(). A null count makes the let result
     * null, which is not == true, so the item is hidden. A count of 9 shows this item, and 10
     * hides it in favour of the Gen2 item.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT
                && getApplianceDDFVersionUC.getCount(model.applianceInformation.identifier)?.let { it.toInt() <= 9 } == true

    override fun visible(): Observable<Boolean> = Observable.just(true)

    private val navigationItem =
        StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_map_icon))
}
