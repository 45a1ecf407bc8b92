/*
 * Offers a button that sends the skip command to the appliance and records an analytics tap. The
 * command exists only when the appliance describes the skip command, and its enabled state follows
 * observeEnabled for that key. The analytics payload merges appliance data with the chosen
 * program's option values and key.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker

import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class SkipAction(
    private val applianceModel: ApplianceModel,
    private val trackAnalyticsActionUC: TrackActionUC
) : McpAction {

    override fun createCommand(): PresenceStateSource? {
        // Unlike the reset action, no selected program is required here; only the command
        // description must exist.
        return if (applianceModel.applianceModel.getCommandDescription<Any>("BSH.Common.Command.Skip") == null) {
            null
        } else ObservableStateSource(
            { source ->
                skip(source)
            }, applianceModel.applianceModel.observeEnabled("BSH.Common.Command.Skip")
        )
    }

    private fun skip(source: Any?): Observable<Any?> {
        applianceModel.applianceModel.setPropertyValue("BSH.Common.Command.Skip", true)
        // The payload is a mutable copy of the analytics map. Option values added by putAll
        // overwrite any entries with the same key. The program key is added only when a chosen
        // program is present.
        val eventPayload = applianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap().apply {
            putAll(applianceModel.homeApplianceViewModel.getChosenProgramOptionValues())
            applianceModel.homeApplianceViewModel.chosenProgram().get()?.key
                ?.also { put("BSH.Common.Root.SelectedProgram", it) }
        }
        trackAnalyticsActionUC.execute("Tap.Button.Skip", eventPayload)
        // An empty Observable completes at once, so the command yields no value.
        return Observable.empty()
    }

    override fun createActionItem(buttonStyle: Int): Action? {
        val command = createCommand()
        return if (command != null) {
            McpActionItemImpl(
                applianceModel.applianceInformation.getFeatureName("BSH.Common.Command.Skip"),
                command,
                buttonStyle
            )
        } else null
    }

}
