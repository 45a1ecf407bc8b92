/*
 * Offers a multi-control-panel button that reuses the coffee maker view model's confirmation
 * command and labels it with the go-to-playlist string. When the view model returns no command, no
 * button is created.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.presence.PresenceStateSource

class GoToPlaylistAction(
    private val coffeeMakerViewModel: CoffeeMakerViewModel,
    private val resourceHelper: ResourceHelper
) : McpAction {
    override fun createCommand(): PresenceStateSource? {
        return coffeeMakerViewModel.getConfirmationCommand()
    }

    /**
     * The label is looked up only after a command exists. A null command makes this return null,
     * so the panel gets no item for it.
     */
    override fun createActionItem(buttonStyle: Int): Action? {
        return createCommand()?.let { command ->
            McpActionItemImpl(
                resourceHelper.getString(R.string.multicontrolpanel_go_to_playlist_button),
                command,
                buttonStyle
            )
        }
    }
}
