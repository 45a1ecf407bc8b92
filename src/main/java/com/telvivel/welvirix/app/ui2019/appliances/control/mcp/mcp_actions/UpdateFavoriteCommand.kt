/*
 * Builds the update-favorite button action, which closes the favorites dialog handler if one was
 * given and tracks the tap with the chosen program and its options. It has no precondition on the
 * appliance and is always enabled.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import rx.Observable

class UpdateFavoriteCommand(
    private val homeApplianceModel: ApplianceModel,
    private val favoriteProgramsControlVM: FavoriteDialogHandler?,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val resourceHelper: ResourceHelper) : McpAction {

    override fun createCommand(): PresenceStateSource? {
        // Never returns null, so createActionItem always yields a button.
        return ObservableStateSource({
            // The handler is optional; when it is null, the dismiss is skipped.
            favoriteProgramsControlVM?.dismiss()

            trackAnalyticsActionUC.execute(
                    "Tap.Button.UpdateFavorite",
                    homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap().apply {
                        // Option values are added before the program key, so an option named like
                        // the SelectedProgram key is replaced by the program key.
                        putAll(homeApplianceModel.homeApplianceViewModel.getChosenProgramOptionValues())
                        val selectedProgramKey = homeApplianceModel.homeApplianceViewModel.chosenProgram().get()?.key

                        // With no chosen program, only the analytics map and the options are sent,
                        // without a program key.
                        selectedProgramKey?.let {
                            put("BSH.Common.Root.SelectedProgram", it)
                        }
                    }
            )
            Observable.empty<Any>()
        }, Observable.just(true))
    }

    override fun createActionItem(style: Int): Action? {
        return createCommand()?.let { McpActionItemImpl(resourceHelper.getString(R.string.appliance_favorites_update_button_title), it, style) }
    }
}
