/*
 * Maps a laundry appliance's operation state and the chosen program's execution type to the
 * buttons in its control panel, rebuilding the rows whenever the state, the execution type or the
 * favorite flag changes. The state string picks which command objects are asked for an action
 * item, and items that come back null are dropped. A pending favorite update adds a second row
 * holding only the update-favorite action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpNoOpCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpPauseCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpResumeCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpStartCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

class LaundrycareCommonActionsProvider(
    homeApplianceModel: ApplianceModel,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsControlVM: FavoriteDialogHandler?
    ) : ApplianceActionsProvider (
        homeApplianceModel = homeApplianceModel,
        eventBus = eventBus,
        resourceHelper = resourceHelper,
        trackAnalyticsActionUC = trackAnalyticsActionUC,
        favoriteProgramsControlVM = favoriteProgramsControlVM

){
    /**
     * Nothing is emitted until operationState, chosenProgramExecution and favoriteUpdates have
     * each produced a value. After that, any single change rebuilds all rows.
     */
    override fun actions(): Observable<List<List<Action>>> = Observable.combineLatest(
        operationState(),
        chosenProgramExecution(),
        favoriteUpdates()
    ) { operationState, executionType, isFavoriteUpdate ->
        val actionsList = mutableListOf<Action>()
        // Branches match exact state strings. Any state not listed here, including an unexpected
        // spelling, falls through to the no-op action.
        when (operationState) {
            "BSH.Common.EnumType.OperationState.Ready" -> {
                // In Ready, start is offered only for START_ONLY or SELECT_AND_START. For any
                // other execution type the main row stays empty.
                if (listOf(
                        ProgramExecution.START_ONLY,
                        ProgramExecution.SELECT_AND_START
                    ).contains(executionType)
                ) {
                    McpStartCommand(
                        homeApplianceModel,
                        eventBus,
                        resourceHelper,
                        trackAnalyticsActionUC
                    )
                        .createActionItem()
                        ?.let { actionsList.add(it) }
                }
            }
            in listOf(
                "BSH.Common.EnumType.OperationState.DelayedStart",
                "BSH.Common.EnumType.OperationState.Run"
            ) -> {
                // While delayed or running, abort is listed before pause and is given the
                // CommandButton style explicitly, while pause uses createActionItem's default.
                McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                    .createActionItem(R.style.CommandButton)
                    ?.let { actionsList.add(it) }
                McpPauseCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                    .createActionItem()
                    ?.let { actionsList.add(it) }
            }
            in listOf(
                "BSH.Common.EnumType.OperationState.Aborting",
                "BSH.Common.EnumType.OperationState.Finished"
            ) -> {
                // In Aborting and Finished, only the pause command is asked for an item, and
                // whatever it returns decides whether this row has a button at all.
                McpPauseCommand(
                    homeApplianceModel,
                    resourceHelper, trackAnalyticsActionUC
                )
                    .createActionItem()
                    ?.let { actionsList.add(it) }
            }
            in listOf(
                "BSH.Common.EnumType.OperationState.Pause",
                "BSH.Common.EnumType.OperationState.ActionRequired"
            ) -> {
                // Pause and ActionRequired pair abort with resume, in the same order and with the
                // same styling as the running case.
                McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                    .createActionItem(R.style.CommandButton)
                    ?.let { actionsList.add(it) }
                McpResumeCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                    .createActionItem()
                    ?.let { actionsList.add(it) }
            }
            else -> {
                // Unlisted states still get a no-op item, so the row is empty only if that item
                // comes back null.
                McpNoOpCommand(resourceHelper)
                    .createActionItem()
                    ?.let { actionsList.add(it) }
            }
        }

        // Built the same way as in the other providers. For example, Run with a favorite update
        // gives [[abort, pause], [favorite]].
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
        // When the favorite item is null, only the main row is emitted, even if that row is empty.
        if (favoriteAction != null) listOf(actionsList, listOf(favoriteAction)) else listOf(actionsList)
    }
}
