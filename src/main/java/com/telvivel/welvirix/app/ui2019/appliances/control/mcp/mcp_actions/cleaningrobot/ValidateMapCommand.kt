/*
 * Wraps the validate-map state source that the cleaning robot view model supplies as an action
 * item with the agree-map label.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot

import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.utils.ResourceHelper

class ValidateMapCommand(
    private val cleaningRobotViewModel: CleaningRobotViewModel,
    private val resourceHelper: ResourceHelper) : McpAction {

    override fun createCommand(): PresenceStateSource? {
        // This class adds no condition of its own; whatever the view model returns, including
        // null, is passed through unchanged.
        return cleaningRobotViewModel.getValidateMapCommand()
    }

    override fun createActionItem(style: Int): Action? {
        // A null source from the view model means no button is created.
        return createCommand()?.let { McpActionItemImpl(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_agree_map), it, style) }
    }
}
