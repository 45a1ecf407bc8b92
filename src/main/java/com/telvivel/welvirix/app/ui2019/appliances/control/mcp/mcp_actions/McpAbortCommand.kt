/*
 * Builds the stop button for an appliance's running program. createCommand returns a command only
 * when the appliance describes an AbortProgram command, and the command's executable state follows
 * that command's executability. When the command runs, handleAbort either writes AbortProgram
 * straight to the appliance model or posts a confirmation dialog on the event bus. That dialog's
 * OK handler writes the same property later. createActionItem wraps the command into a titled
 * McpActionItemImpl, or returns null so no stop button appears.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class McpAbortCommand(
    private val homeApplianceModel: ApplianceModel,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
) : McpAction {

    private fun handleAbort(command: McpAbortCommand, o: Any?): Observable<Any?> {
        // The state is read on every run, so the check uses the value at tap time. A null state
        // does not match DelayedStart, so an appliance other than a coffee maker with no known
        // state still gets the dialog.
        val operationState =
            command.homeApplianceModel.applianceModel.getValue<String?>("BSH.Common.Status.OperationState")

        if (command.homeApplianceModel.applianceInformation.homeApplianceGroup !== HomeApplianceGroup.COFFEE_MAKER
            && operationState != "BSH.Common.EnumType.OperationState.DelayedStart"
        ) {
            // Ask for confirmation unless it is a coffee maker or a delayed start
            showAbortProgramDialog()
        } else {
            command.homeApplianceModel.applianceModel.setPropertyValue(
                "BSH.Common.Command.AbortProgram",
                true
            )
        }

        // The result is empty in both branches because the abort is a side effect. After a dialog,
        // the abort happens only if the user confirms.
        return Observable.empty()
    }

    private fun showAbortProgramDialog() {
        // The cancel handler is empty, so declining leaves the program running. Only the OK
        // handler writes AbortProgram.
        val dialogData = CustomAlertDialogData(
            StringAppValueRes(R.string.appliance_alertview_abort_program_confirmation_title),
            StringAppValueRes(R.string.appliance_alertview_abort_program_confirmation_message),
            StringAppValueRes(R.string.appliance_alertview_abort_program_confirmation_button_ok),
            {
                homeApplianceModel.applianceModel.setPropertyValue("BSH.Common.Command.AbortProgram", true)
            },
            StringAppValueRes(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
            { },
        )
        eventBus.post(ShowAlertDialogEvent(dialogData))
    }

    override fun createCommand(): PresenceStateSource? {
        val commandDescription: CommandDescription<*>? =
            homeApplianceModel.applianceModel.getCommandDescription<Any>("BSH.Common.Command.AbortProgram")
        // With no AbortProgram description there is nothing to abort, so null flows up and
        // createActionItem returns null as well.
        if (commandDescription == null)
            return null
        return ObservableStateSource({ o -> handleAbort(this, o) }, homeApplianceModel.applianceModel.observeExecutable("BSH.Common.Command.AbortProgram"))
    }

    override fun createActionItem(style: Int): Action? {
        val command = createCommand()
        return if (command != null) {
            val title = resourceHelper.getString(R.string.multicontrolpanel_stop_button)
            McpActionItemImpl(title, command, style)
        } else
            null
    }
}
