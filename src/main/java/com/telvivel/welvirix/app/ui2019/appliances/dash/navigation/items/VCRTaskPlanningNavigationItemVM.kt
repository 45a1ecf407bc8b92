/*
 * A dash navigation item that opens task planning for a cleaning robot. Its title is the
 * appliance's own name for the task programming feature. It navigates with the appliance
 * identifier and can record the tap first. It is enabled from two flags: whether the current view
 * model reports maps, and whether the appliance is connected. It is shown only for cleaning robots
 * whose count from ApplianceCountUC is known and small enough.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import app.appvalues.toAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceCountUC
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class VCRTaskPlanningNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel,
    private val getApplianceDDFVersionUC: ApplianceCountUC
) : DashNavigationItemVM {

    /**
     * The title is read once, when the item is built, so later changes to the feature name are not
     * picked up.
     */
    override val title: StringAppValue =
        model.applianceInformation.getFeatureName("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming").toAppValue()

    private val navigationItem: StartIcon =
        StartIcon(
            imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_taskplanning_icon)
        )

    override val trackingKey: String = "Tap.Appliance.TaskPlanning"

    /**
     * The nav controller is looked up from the clicked view, so the view must belong to a
     * navigation host.
     */
    override fun clickAction(): (View, Boolean) -> Unit =
        { view, track ->
            if (track) trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            val destination = ApplianceDashDirections.toTaskPlanning(model.applianceInformation.identifier)
            Navigation.findNavController(view).navigateWithOptions(destination)
        }


    /**
     * A getter, so each access builds a new combined stream rather than sharing one.
     */
    override val isEnabled: Observable<Boolean> get() {
        // switchMap drops the previous view model's maps stream when a new view model arrives. A
        // view model that is not a CleaningRobotViewModel counts as no maps.
        val mapsAvailable = model.homeApplianceViewModelObservable
            .switchMap {
                (it as? CleaningRobotViewModel)?.mapsAvailable() ?: Observable.just(false)
            }
        // Combines the maps flag with the connection flag through ObservableUtils.allTrue, which
        // is imported under the name and.
        return and(mapsAvailable, model.applianceOperations.observeConnected())
    }

    override val icon: StartIcon get() = navigationItem

    override fun visible(): Observable<Boolean> = Observable.just(true)

    // Task planning is only offered for cleaning robots with a DDF version up to 9
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT &&
            getApplianceDDFVersionUC.getCount(model.applianceInformation.identifier)?.let { it.toInt() <= 9 } == true
}
