/*
 * Builds the save-task action for a cleaning robot. It sets the SaveTask command to true and posts
 * a DismissEvent. It exists only when the appliance describes that command. It is enabled while
 * the command is reported executable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.DismissEvent
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import rx.Observable

class SaveTaskCommand(
    private val homeApplianceModel: ApplianceModel,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus

) : McpAction {

    override fun createCommand(): PresenceStateSource? {

        // A missing SaveTask description makes createCommand and createActionItem return null.
        homeApplianceModel.applianceModel.getCommandDescription<Any>("ConsumerProducts.CleaningRobot.Command.SaveTask") ?: return null

        return ObservableStateSource({
            homeApplianceModel.applianceModel.setPropertyValue("ConsumerProducts.CleaningRobot.Command.SaveTask", true)
            eventBus.post(DismissEvent())
            // The dismiss event is posted right after the command write is issued, and nothing
            // from the appliance is returned.
            return@ObservableStateSource Observable.empty<Any>()
        }, homeApplianceModel.applianceModel.observeExecutable("ConsumerProducts.CleaningRobot.Command.SaveTask"))
    }

    /**
     * The button uses the save-task label, and style is passed to the item unchanged.
     */
    override fun createActionItem(style: Int): Action? {
        return createCommand()?.let { McpActionItemImpl(resourceHelper.getString(R.string.appliance_cleaningrobot_task_mcp_save), it, style) }
    }
}
