/*
 * Builds the pause button. createCommand returns a command only when the appliance describes a
 * PauseProgram command, and its executable state follows that command's executability. When run,
 * pauseProgram writes PauseProgram to the appliance model. It then records a Pause.Program
 * analytics action whose parameters combine the appliance's analytics map with the chosen
 * program's key and option values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class McpPauseCommand(
    private val homeApplianceModel: ApplianceModel,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC
) : McpAction {

    private fun pauseProgram(command: McpPauseCommand, o: Any?): Observable<Any?> {
        // The chosen program and its options are read before the command is sent. The pause itself
        // is written whether or not a program is chosen.
        val selectedProgram: ProgramDescription? =
            command.homeApplianceModel.homeApplianceViewModel.chosenProgram().get()
        val selectedProgramOptions: Map<String, Any> =
            command.homeApplianceModel.homeApplianceViewModel.getChosenProgramOptionValues()
        command.homeApplianceModel.applianceModel.setPropertyValue(
            "BSH.Common.Command.PauseProgram",
            true
        )

        // toMutableMap copies the provider's map, so the additions below do not write into it.
        val eventParameters: MutableMap<String, Any> =
            command.homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap()
        // Options and program keys are added only when the chosen program has a key; otherwise the
        // event carries just the analytics map. Options are put after that map, so an option with
        // the same key replaces its value. Both root keys get the same program key.
        if (selectedProgram != null && selectedProgram.key != null) {
            eventParameters.putAll(selectedProgramOptions)
            eventParameters["BSH.Common.Root.ActiveProgram"] = selectedProgram.key
            eventParameters["BSH.Common.Root.SelectedProgram"] = selectedProgram.key
        }

        command.trackAnalyticsActionUC.execute("Pause.Program", eventParameters)
        return Observable.empty()
    }

    override fun createCommand(): PresenceStateSource? {
        val commandDescription: CommandDescription<*>? =
            homeApplianceModel.applianceModel.getCommandDescription<Any>("BSH.Common.Command.PauseProgram")
        if (commandDescription == null)
            return null
        return ObservableStateSource({ o -> pauseProgram(this, o) }, homeApplianceModel.applianceModel.observeExecutable("BSH.Common.Command.PauseProgram"))
    }

    override fun createActionItem(style: Int): Action? {
        val command = createCommand()
        return if (command != null) {
            val title = resourceHelper.getString(R.string.multicontrolpanel_pause_button)
            McpActionItemImpl(title, command, style)
        } else
            null
    }
}
