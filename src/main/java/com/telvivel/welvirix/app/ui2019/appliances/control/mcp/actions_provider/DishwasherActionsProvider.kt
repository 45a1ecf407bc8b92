/*
 * Builds the dishwasher's control-panel buttons as a stream of button groups. actions() combines
 * the operation state, the service state, whether store-as-favorite can run, and favorite updates,
 * and picks start, pause, resume or abort commands from the state. A second group holds one
 * favorite command: update-favorite while favorites change, otherwise store-as-favorite when that
 * command can run. The commands share the model, event bus, resources and analytics use case from
 * ApplianceActionsProvider.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import androidx.compose.runtime.internal.StabilityInferred

import app.appliance.favorite.StoreAsFavoriteActionsProvider

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpPauseCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpResumeCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpStartCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import org.greenrobot.eventbus.EventBus

import rx.Observable

@StabilityInferred(parameters = 0)
class DishwasherActionsProvider(
    homeApplianceModel: ApplianceModel,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsControlVM: FavoriteDialogHandler?,
) : ApplianceActionsProvider(
    homeApplianceModel,
    eventBus,
    resourceHelper,
    trackAnalyticsActionUC,
    favoriteProgramsControlVM,
) {

    /**
     * combineLatest waits until all four sources have emitted, then rebuilds the groups on each
     * change.
     */
    override fun actions(): Observable<List<List<Action>>> =
        Observable.combineLatest(
            operationState(),
            homeApplianceModel.applianceBaseRx.serviceState(),
            homeApplianceModel.applianceModel.observeExecutable(CommandStoreAsFavorite),
            favoriteUpdates(),
        ) { operationState, state, storeAsFavoriteAvailable, isFavoriteUpdate ->
            ArrayList<Action>().apply {
                // A null or unknown state falls to the else branch and shows Start.
                when (operationState) {
                    OperationStateDelayedStart, OperationStateRun -> {
                        // Pause is built first so the abort style can depend on it. Without a
                        // pause item, Abort is the only button and gets GradientButton. With one,
                        // Abort gets CommandButton and comes before Pause.
                        val pauseCommandItem =
                            McpPauseCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC).createActionItem()
                        val abortButtonStyle = when (pauseCommandItem) {
                            null -> R.style.GradientButton
                            else -> R.style.CommandButton
                        }
                        McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                            .createActionItem(abortButtonStyle)
                            ?.let { add(it) }
                        pauseCommandItem?.let { add(it) }
                    }

                    // Abort gets the command style and comes first. Resume follows.
                    OperationStatePause, OperationStateActionRequired -> {
                        McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                            .createActionItem(R.style.CommandButton)
                            ?.let { add(it) }
                        McpResumeCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                            .createActionItem()
                            ?.let { add(it) }
                    }

                    // Only one button is shown here. Pause if its item exists, otherwise Abort.
                    // ArrayList.add returns true, so run only executes when the pause item is
                    // null.
                    OperationStateAborting, OperationStateFinished -> {
                        McpPauseCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                            .createActionItem()
                            ?.let { add(it) } ?: run {
                            McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                                .createActionItem()
                                ?.let { add(it) }
                        }
                    }

                    else -> McpStartCommand(
                        homeApplianceModel,
                        eventBus,
                        resourceHelper,
                        trackAnalyticsActionUC,
                    ).createActionItem()?.let { add(it) }
                }
            }.let { actions ->
                when {
                    // An update-favorite change comes before store-as-favorite. If its item is
                    // null, only the main group is returned, and store-as-favorite is not tried.
                    isFavoriteUpdate -> UpdateFavoriteCommand(
                        homeApplianceModel,
                        favoriteProgramsControlVM,
                        trackAnalyticsActionUC,
                        resourceHelper,
                    ).createActionItem(
                        R.style.CommandButton,
                    )?.let { listOf(actions, listOf(it)) } ?: listOf(actions)

                    // Store-as-favorite is offered only when the appliance reports the command as
                    // executable.
                    storeAsFavoriteAvailable -> StoreAsFavoriteActionsProvider(
                        homeApplianceModel,
                        resourceHelper,
                        trackAnalyticsActionUC,
                    ).createActionItem(
                        R.style.CommandButton,
                    )?.let { listOf(actions, listOf(it)) } ?: listOf(actions)

                    else -> listOf(actions)
                }
            }
        }

    /**
     * Raw appliance keys, matched against the observed operation state and command availability.
     */
    companion object {
        private const val CommandStoreAsFavorite = "Dishcare.Dishwasher.Command.StoreAsFavorite"
        private const val OperationStateDelayedStart = "BSH.Common.EnumType.OperationState.DelayedStart"
        private const val OperationStateRun = "BSH.Common.EnumType.OperationState.Run"
        private const val OperationStatePause = "BSH.Common.EnumType.OperationState.Pause"
        private const val OperationStateActionRequired = "BSH.Common.EnumType.OperationState.ActionRequired"
        private const val OperationStateAborting = "BSH.Common.EnumType.OperationState.Aborting"
        private const val OperationStateFinished = "BSH.Common.EnumType.OperationState.Finished"
    }
}
