/*
 * Supplies an abort action for a cooking control panel by wrapping its command, a localized button
 * label and the caller's style into an action item. When the command runs, it asks the cooking
 * view model to synchronize with the appliance and emits no items.
 */
package abortaction

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

class AbortActionsProvider(
    private val cookingCommonViewModel: ZonedCookingViewModel<*>,
    private val resourceHelper: ResourceHelper
) : McpAction {

    /**
     * The argument is ignored, and the empty observable completes at once without emitting, so
     * subscribers only see completion.
     */
    private fun onAbortClicked(o: Any?): Observable<Any> {
        cookingCommonViewModel.synchronizeWithAppliance()
        return Observable.empty<Any>()
    }

    override fun createCommand(): PresenceStateSource? {
        return ObservableStateSource { this.onAbortClicked(it) }
    }

    override fun createActionItem(style: Int): Action? {
        val action = createCommand()
        if (action != null) {
            val abortButtonText: String =
                resourceHelper.getString(R.string.multicontrolpanel_abort_button) ?: ""
            return McpActionItemImpl(abortButtonText, action, style)
        } else {
            return null
        }
    }
}
