/*
 * Offers a button that tells the coffee maker to reset its beverage options to the recommended
 * values, then records an analytics tap. A command exists only when two things hold: a selected
 * program value is present, and the appliance describes the reset command. The command's enabled
 * state follows observeEnabled for the same command key. The button label is the appliance's
 * feature name for that key.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker

import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class ResetToRecommendedAction(
    private val applianceModel: ApplianceModel,
    private val trackAnalyticsActionUC: TrackActionUC
) : McpAction {

    /**
     * Triggers the reset by setting the command key to true on the appliance model, then tracks
     * the tap with the appliance's analytics map. The returned Observable is empty, so the command
     * completes without a value.
     */
    private fun resetToRecommended(source: Any?): Observable<*> {
        val command = "ConsumerProducts.CoffeeMaker.Command.SetBeverageOptionsToRecommended"
        applianceModel.applianceModel.setPropertyValue(command, true)
        trackAnalyticsActionUC.execute(
            "Tap.Button.ResetToRecommended",
            applianceModel.analyticsDataProvider.toAnalyticsMap()
        )
        return Observable.empty<Any>()
    }

    override fun createCommand(): PresenceStateSource? {
        // Either check returning null leaves createActionItem with no command, so no button is
        // offered.
        return if (applianceModel.applianceModel.getValue<ProgramDescription>("BSH.Common.Root.SelectedProgram") == null) {
            null
        } else if (applianceModel.applianceModel.getCommandDescription<Any>("ConsumerProducts.CoffeeMaker.Command.SetBeverageOptionsToRecommended") == null) {
            null
        } else ObservableStateSource(
            { source ->
                resetToRecommended(source)
            }, applianceModel.applianceModel
                .observeEnabled("ConsumerProducts.CoffeeMaker.Command.SetBeverageOptionsToRecommended")
        )
    }

    override fun createActionItem(buttonStyle: Int): Action? {
        val command = createCommand()
        return if (command != null) {
            McpActionItemImpl(
                applianceModel.applianceInformation
                    .getFeatureName("ConsumerProducts.CoffeeMaker.Command.SetBeverageOptionsToRecommended"),
                command,
                buttonStyle
            )
        } else null
    }

}
