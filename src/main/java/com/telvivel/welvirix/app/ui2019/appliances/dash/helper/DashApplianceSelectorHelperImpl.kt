/*
 * Decides whether a selected dash appliance gets a custom click action. It looks up the
 * appliance's group through HomeApplianceGroupSource. For smart grow appliances it returns a
 * lambda that posts a navigation event for the garden screen to the EventBus.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.helper

import com.telvivel.welvirix.app.NavGraphDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import org.greenrobot.eventbus.EventBus
import app.homeappliance.HomeApplianceGroupSource

class DashApplianceSelectorHelperImpl(
    private val eventBus: EventBus,
    private val getApplianceGroupUC: HomeApplianceGroupSource
) : DashApplianceSelectorHelper {

    private fun navigate(direction: NavDirections) {
        // Navigation is only requested here: the direction is wrapped in an event and posted to
        // the bus.
        eventBus.post(NavigateToDirectionEvent(direction))
    }

    override fun getCustomClickOnSelectedApplianceAction(haId: String): (() -> Unit)? {
        // The group is read once, when the action is built, not each time the action runs.
        val applianceGroup = getApplianceGroupUC.getHomeApplianceGroup(haId)
        // Only smart grow appliances get a custom click action
        return if (applianceGroup == HomeApplianceGroup.SMART_GROW) {
            { navigate(NavGraphDirections.navigateToMyGarden(haId)) }
        } else {
            null
        }
    }
}
