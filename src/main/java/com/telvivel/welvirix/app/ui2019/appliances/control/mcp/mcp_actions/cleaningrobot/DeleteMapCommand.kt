/*
 * Builds the discard-map action for a cleaning robot. It deletes the temporary map on the
 * appliance and then either moves to a saved map or asks the map view to close. It exists only
 * when the appliance describes the DeleteMap command. It is enabled by the RemoteControlActive
 * flag.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

class DeleteMapCommand(
        private val homeApplianceModel: ApplianceModel,
        private val cleaningRobotViewModel: CleaningRobotViewModel,
        private val resourceHelper: ResourceHelper
) : McpAction {

    private fun hasAvailableMaps(): Boolean {
        // Reads the view model's current map list. A null value or an empty map both count as no
        // maps.
        return (cleaningRobotViewModel.availableMaps().get() as Map<String, String>?)?.let { it.isNotEmpty() } ?: false
    }

    override fun createCommand(): PresenceStateSource? {

        // Without a DeleteMap command description, no action or button is created.
        homeApplianceModel.applianceModel.getCommandDescription<Any>("ConsumerProducts.CleaningRobot.Command.DeleteMap") ?: return null

        return ObservableStateSource({

            // The delete is issued first. The check below then reads the map list as the view
            // model holds it at that moment.
            homeApplianceModel.applianceModel.setPropertyValue("ConsumerProducts.CleaningRobot.Command.DeleteMap", "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap")

            // Switch to the first saved map if there is one, otherwise close the map view
            if(hasAvailableMaps()) {
                // Always switches to the Map1 entry, whichever saved maps are listed.
                homeApplianceModel.applianceModel.changeProperty("ConsumerProducts.CleaningRobot.Option.CurrentMap", "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.Map1")
            } else {
                // Posts this command object as the close event's payload.
                cleaningRobotViewModel.closeMapEvent().post(this)
            }

            Observable.empty<Any>()

        }, homeApplianceModel.applianceModel.observeFlag("BSH.Common.Status.RemoteControlActive"))
    }

    /**
     * The label is the discard-map string. The button is null when the DeleteMap command is
     * absent.
     */
    override fun createActionItem(style: Int): Action? {
        return createCommand()?.let { McpActionItemImpl(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_discard_map), it, style) }
    }
}
