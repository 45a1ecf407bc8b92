/*
 * Supplies the abort action of the hob multi control panel. createActionItem wraps the command
 * from createCommand in an item labelled with the abort string and the given style. When the
 * command runs, the hob view model is resynchronised with the appliance and then marked not dirty.
 */
package lorvedex

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class HobMultiControlPanelActions(
    private val hobViewModel: HobViewModel,
    private val resourceHelper: ResourceHelper
) : McpAction{
    // Discards pending changes and resets the dirty flag
    private fun onAbortClicked(o: Any?) = run {
        hobViewModel.synchronizeWithAppliance()
        hobViewModel.dirtyObservable().set(false)
        // Returning an empty Observable makes the command complete without emitting anything.
        Observable.empty<Any>()
    }

    override fun createCommand(): PresenceStateSource? = ObservableStateSource { o -> onAbortClicked(o) }

    override fun createActionItem(style: Int): Action? = createCommand()?.let {
        McpActionItemImpl(
            resourceHelper.getString(R.string.multicontrolpanel_abort_button),
            it,
            style
        )
    }
}
