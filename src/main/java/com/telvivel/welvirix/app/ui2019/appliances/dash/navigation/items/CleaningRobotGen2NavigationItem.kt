/*
 * Provides the map entry for newer cleaning robots, chosen by a count from
 * getApplianceDDFVersionUC. Unlike the other entries, it neither navigates directly nor tracks. A
 * click publishes a NavigateToDirectionEvent for the cleaning-robot map through postEventUC.
 * Enabled and visible are both constant true.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceCountUC
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.eventbus2.EventPublisher
import rx.Observable

class CleaningRobotGen2NavigationItem(private val haId: String, private val getApplianceDDFVersionUC: ApplianceCountUC, private val postEventUC: EventPublisher) : DashNavigationItemVM {

    override val title: StringAppValue = "New Map".toPlainString()

    override val icon: StartIcon
        get() = navigationItem

    override val trackingKey: String
        get() = "tbd"

    /**
     * Both lambda arguments are ignored, so the root view is not used and the tracking flag has no
     * effect.
     */
    override fun clickAction(): (rootView: View, triggerTrackingAction: Boolean) -> Unit =
        { _, _ ->
            postEventUC.publish(
                    NavigateToDirectionEvent(
                            NavGraphDirections.navigateToCleaningRobot(
                                    CleaningRobotNavTarget.Map(haId)
                            )
                    )
            )
        }

    override val isEnabled: Observable<Boolean>
        get() = true.toObservable()

    /**
     * Needs a CLEANING_ROBOT group and a count of at least 10. A null count falls back to 0, which
     * hides the item. For example, 9 hides it and 10 shows it. For any known count this is the
     * complement of the <= 9 check in CleaningRobotMapNavigationItemVM.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT
            && (getApplianceDDFVersionUC.getCount(haId) ?: 0) >= 10

    override fun visible(): Observable<Boolean> = true.toObservable()

    private val navigationItem = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_map_icon))
}
