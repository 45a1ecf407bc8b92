/*
 * Builds the send-button action that selects the program chosen in the appliance view model on the
 * appliance, with the chosen options, and then reports it to analytics. The action exists only if
 * the appliance exposes the SelectedProgram property. It is gated by a stream that combines a
 * chosen-program check with that property.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import app.logging2.loggerOf
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import rx.Observable

class SelectProgramCommand(
    private val homeApplianceModel: ApplianceModel,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC
) : McpAction {

    override fun createCommand(): PresenceStateSource? {
        // Returns null when the appliance has no SelectedProgram property, so createActionItem
        // then yields no button.
        homeApplianceModel.applianceModel.getProperty<Any>("BSH.Common.Root.SelectedProgram") ?: return null

        // Gating stream: a program must be chosen and the SelectedProgram property must be
        // observed as present, both combined with allTrue.
        val observable = ObservableUtils.allTrue(
            homeApplianceModel.homeApplianceViewModel.chosenProgram().observe().isNotNullValue(),
            homeApplianceModel.applianceModel.observeOptional("BSH.Common.Root.SelectedProgram"))

        return ObservableStateSource({
            // With no chosen program at run time, nothing is selected, logged or tracked.
            homeApplianceModel.homeApplianceViewModel.chosenProgram().get()?.let { SelectedProgramDescription ->
                val programOptions = homeApplianceModel.homeApplianceViewModel.getChosenProgramOptionValues()

                val result = homeApplianceModel.programApi.selectProgram(SelectedProgramDescription.key, programOptions)
                loggerOf(this).info("Selecting Program: {} | {}", SelectedProgramDescription.key, if(result) "Success" else "Failed")

                // Later entries overwrite earlier ones: options replace matching analytics keys,
                // and the program key is written last. Tracking happens whether selectProgram
                // returned true or false.
                val action = homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap().apply {
                    putAll(programOptions)
                    put("BSH.Common.Root.SelectedProgram", SelectedProgramDescription.key)
                }
                trackAnalyticsActionUC.execute("Send.Program", action)
            }

            // The action produces no values of its own; it only returns an empty stream.
            Observable.empty<Any>()
        }, observable)

    }

    override fun createActionItem(style: Int): Action? {
        return createCommand()?.let { McpActionItemImpl(resourceHelper.getString(R.string.multicontrolpanel_send_button), it, style) }
    }
}
