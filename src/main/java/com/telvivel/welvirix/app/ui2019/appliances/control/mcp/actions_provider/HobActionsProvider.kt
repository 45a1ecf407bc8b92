/*
 * Builds the rows of action buttons for a hob control panel, and rebuilds them whenever the
 * appliance view model, the chosen program, the monitoring flag, local edits or the favorite state
 * changes. The emitted outer list holds one row of main actions. A second row holding only the
 * update-favorite action is added while a favorite update is pending. If the current view model is
 * not a HobViewModel, an empty list of rows is emitted instead.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.SelectProgramCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.CommandDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import lorvedex.HobMultiControlPanelActions
import org.greenrobot.eventbus.EventBus
import rx.Observable

class HobActionsProvider(
    homeApplianceModel: ApplianceModel,
    private val homeApplianceViewModel: Observable<HomeApplianceViewModel>,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsControlVM: FavoriteDialogHandler?
) : ApplianceActionsProvider(
    homeApplianceModel = homeApplianceModel,
    eventBus = eventBus,
    resourceHelper = resourceHelper,
    trackAnalyticsActionUC = trackAnalyticsActionUC,
    favoriteProgramsControlVM = favoriteProgramsControlVM
) {
    /**
     * switchMap drops the previous view model's streams whenever a new view model arrives, so only
     * the latest one drives the buttons.
     */
    override fun actions(): Observable<List<List<Action>>> = homeApplianceViewModel.switchMap { viewModel ->
        when (viewModel) {
            is HobViewModel -> {
                // combineLatest emits nothing until each of the four sources has emitted once, and
                // after that any change rebuilds the whole list. The chosen program value itself
                // is ignored and only acts as a trigger.
                Observable.combineLatest(
                    chosenProgram(),
                    viewModel.isMonitoring().observe(),
                    viewModel.dirtyObservable().observe(),
                    favoriteUpdates()
                ) { _, monitoring, locallyChanged, isFavoriteUpdate ->
                    val actionsList = mutableListOf<Action>()
                    // With local changes, the multi-control-panel action comes first and program
                    // selection second. A null from either createActionItem is skipped, so this
                    // row can hold zero, one or two items.
                    if (locallyChanged) {
                        HobMultiControlPanelActions(viewModel, resourceHelper)
                            .createActionItem(R.style.CommandButton)
                            ?.let { actionsList.add(it) }

                        SelectProgramCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                            .createActionItem()
                            ?.let { actionsList.add(it) }
                    } else {
                        // Abort is only offered while monitoring and when the appliance supports the command
                        if (monitoring && homeApplianceModel.applianceModel
                                .getCommandDescription<Any>("BSH.Common.Command.AbortProgram") != null
                        ) {
                            McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                                .createActionItem()
                                ?.let { actionsList.add(it) }
                        } else {
                            // Reached when not monitoring or when the appliance has no
                            // AbortProgram description. For example, monitoring true with no abort
                            // description still yields program selection.
                            SelectProgramCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                                .createActionItem()
                                ?.let { actionsList.add(it) }
                        }
                    }
                    // UpdateFavoriteCommand can return null here as well, and then the result
                    // collapses back to a single row.
                    val favoriteAction = if (isFavoriteUpdate) {
                        UpdateFavoriteCommand(
                            homeApplianceModel,
                            favoriteProgramsControlVM,
                            trackAnalyticsActionUC,
                            resourceHelper
                        )
                            .createActionItem(R.style.CommandButton)
                    } else {
                        null
                    }
                    // Example: two main actions plus a favorite item gives [[a, b], [fav]], and
                    // without it gives [[a, b]]. The main row itself may be empty.
                    if (favoriteAction != null) listOf(actionsList, listOf(favoriteAction)) else listOf(actionsList)
                }
            }
            else -> Observable.just(emptyList())
        }
    }
}
