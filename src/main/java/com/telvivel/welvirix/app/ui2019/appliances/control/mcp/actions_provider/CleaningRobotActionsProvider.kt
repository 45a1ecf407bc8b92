/*
 * Builds the control-panel buttons for a cleaning robot as an Rx stream of button groups.
 * actions() merges the view model, chosen program, operation state, selected section, current map,
 * a map-validation flag and favorite updates, then picks one command set per emission by checking
 * the cases in priority order. The first group holds the main commands, and a second group with
 * the update-favorite command is added only when favorites change. The model, event bus, resources
 * and analytics use case come from ApplianceActionsProvider. The view model stream is kept here
 * because the section and map commands need it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import androidx.compose.runtime.internal.StabilityInferred

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpNoOpCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpPauseCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpResumeCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpStartCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot.DeleteMapCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot.McpDiscardTaskCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot.SaveTaskCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot.ValidateMapCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.EventState
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import org.greenrobot.eventbus.EventBus

import rx.Observable

/**
 * Takes the view model stream as its own parameter, while every other dependency is passed on to
 * the base provider.
 */
@StabilityInferred(parameters = 0)
class CleaningRobotActionsProvider(
    homeApplianceModel: ApplianceModel,
    private val homeApplianceViewModel: Observable<HomeApplianceViewModel>,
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
     * switchMap follows only the section stream of the latest view model. A null view model or
     * null section id gives a single null, so combineLatest in actions() still gets a value and
     * does not stall.
     */
    private fun selectedSection(): Observable<String> = homeApplianceViewModel
        .switchMap {
            it?.selectedSectionId()?.observe() ?: Observable.just(null)
        }

    /**
     * Adds Start only for programs whose execution mode allows starting. Any other mode gets the
     * no-op placeholder. When createActionItem returns null nothing is added, so the group can
     * stay empty.
     */
    private fun addStartCommand(chosenProgram: ProgramDescription, result: MutableList<Action>) {
        when (chosenProgram.programExecution().get()) {
            ProgramExecution.START_ONLY, ProgramExecution.SELECT_AND_START ->
                McpStartCommand(homeApplianceModel, eventBus, resourceHelper, trackAnalyticsActionUC).createActionItem()?.let {
                    result.add(it)
                }
            else -> McpNoOpCommand(resourceHelper).createActionItem()?.let { result.add(it) }
        }
    }

    /**
     * True only when the Explore program is chosen, the state is ActionRequired, and either the
     * process phase is MapValidationByUser or the CheckAndEditCurrentMap event is PRESENT or
     * CONFIRMED. For example, Explore with ActionRequired and a PRESENT event gives true in any
     * phase, but the same with Run gives false.
     */
    private fun isWaitingForAgreeOrDiscard(): Observable<Boolean> =
        homeApplianceModel
            .applianceModel.observeValue<String>("ConsumerProducts.CleaningRobot.Option.ProcessPhase")
            .let { processPhase ->
                homeApplianceModel.applianceModel
                    .observeEventState("ConsumerProducts.CleaningRobot.Event.CheckAndEditCurrentMap")
                    .map { it in arrayOf(EventState.PRESENT, EventState.CONFIRMED) }
                    .let { checkEditEvent ->
                        Observable.combineLatest(
                            chosenProgram(),
                            operationState(),
                            checkEditEvent,
                            processPhase,
                        ) { chosenProgram, operationState, checkAndEditEventPresent, processPhase ->
                            chosenProgram?.key == ExploreMap && operationState == OperationStateActionRequired && (processPhase == MapValidationByUser || checkAndEditEventPresent)
                        }
                    }
            }

    /**
     * combineLatest first emits once all seven sources have emitted, then rebuilds the whole list
     * on every change. The when runs only its first matching branch, so the order of the cases
     * sets their priority.
     */
    override fun actions(): Observable<List<List<Action>>> =
        homeApplianceModel
            .applianceModel.observeValue<String>("ConsumerProducts.CleaningRobot.OptionList.CurrentMap")
            .let { currentMap ->
                Observable.combineLatest(
                    homeApplianceViewModel,
                    chosenProgram(),
                    operationState(),
                    selectedSection(),
                    currentMap,
                    isWaitingForAgreeOrDiscard(),
                    favoriteUpdates(),
                ) { viewModel, chosenProgram, operationState, selectedSection, currentMap, isWaitingForAgreeOrDiscard, isFavoriteUpdate ->
                    ArrayList<Action>().apply {
                        // A temporary map counts only while the map section is shown. TempMap with
                        // any other section gives false.
                        val isTempMap = currentMap == TempMap && selectedSection == SectionMap

                        when {
                            // A missing view model gives an empty main group, and the favorite
                            // step below also adds nothing.
                            viewModel == null -> Unit
                            // The task-programming section comes before any program or state check
                            // and always offers discard and save.
                            selectedSection == TaskProgramGroup -> {
                                McpDiscardTaskCommand(
                                    homeApplianceModel,
                                    resourceHelper,
                                    eventBus,
                                ).createActionItem(R.style.CommandButton)?.let { add(it) }
                                SaveTaskCommand(
                                    homeApplianceModel,
                                    resourceHelper,
                                    eventBus,
                                ).createActionItem()?.let { add(it) }
                            }

                            // A null operation state is allowed only on a temporary map. In that
                            // case no later branch matches, because each one needs a state value
                            // or !isTempMap, so the group ends up empty.
                            chosenProgram == null || (operationState == null && !isTempMap) -> McpNoOpCommand(resourceHelper).createActionItem()?.let { add(it) }
                            // Delete and validate need the robot view model. If the flag is true
                            // but the view model is another type, the ActionRequired state falls
                            // through to resume and abort below.
                            isWaitingForAgreeOrDiscard && viewModel is CleaningRobotViewModel -> {
                                // Inside with, this means the view model, so the provider's own
                                // model must be named with a qualified this.
                                with(viewModel) {
                                    DeleteMapCommand(
                                        this@CleaningRobotActionsProvider.homeApplianceModel,
                                        this,
                                        resourceHelper,
                                    ).createActionItem(R.style.CommandButton)?.let { add(it) }
                                    ValidateMapCommand(
                                        this,
                                        resourceHelper,
                                    ).createActionItem()?.let { add(it) }
                                }
                            }

                            // Ready on a temporary map matches no later branch either, so no start
                            // button is shown there.
                            operationState == OperationStateReady && !isTempMap -> addStartCommand(chosenProgram, this)
                            // While running, aborting or finished, Pause comes first with the
                            // command style, followed by Abort.
                            operationState in arrayOf(OperationStateRun, OperationStateAborting, OperationStateFinished) -> {
                                McpPauseCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC).createActionItem(R.style.CommandButton)?.let { add(it) }
                                McpAbortCommand(homeApplianceModel, resourceHelper, eventBus).createActionItem()?.let { add(it) }
                            }

                            // While paused or waiting for the user, Resume takes the pause slot,
                            // next to Abort.
                            operationState in arrayOf(OperationStatePause, OperationStateActionRequired) -> {
                                McpResumeCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC).createActionItem(R.style.CommandButton)?.let { add(it) }
                                McpAbortCommand(homeApplianceModel, resourceHelper, eventBus).createActionItem()?.let { add(it) }
                            }

                            // Any other state, such as an unknown one, shows the placeholder. On a
                            // temporary map the group stays empty.
                            !isTempMap -> McpNoOpCommand(resourceHelper).createActionItem()?.let { add(it) }
                        }
                    }.let { actions ->
                        when {
                            // Without a view model no favorite action is offered
                            viewModel == null -> listOf(actions)
                            // The favorite group is added only if the update command creates an
                            // item. Otherwise only the main group is returned.
                            isFavoriteUpdate -> UpdateFavoriteCommand(
                                homeApplianceModel,
                                favoriteProgramsControlVM,
                                trackAnalyticsActionUC,
                                resourceHelper,
                            ).createActionItem(
                                R.style.CommandButton,
                            )?.let { listOf(actions, listOf(it)) } ?: listOf(actions)
                            else -> listOf(actions)
                        }
                    }
                }
            }

    /**
     * Raw appliance keys, compared directly with the observed string values.
     */
    companion object {
        private const val OperationStateActionRequired = "BSH.Common.EnumType.OperationState.ActionRequired"
        private const val OperationStateReady = "BSH.Common.EnumType.OperationState.Ready"
        private const val OperationStateRun = "BSH.Common.EnumType.OperationState.Run"
        private const val OperationStatePause = "BSH.Common.EnumType.OperationState.Pause"
        private const val OperationStateAborting = "BSH.Common.EnumType.OperationState.Aborting"
        private const val OperationStateFinished = "BSH.Common.EnumType.OperationState.Finished"
        private const val ExploreMap = "ConsumerProducts.CleaningRobot.Program.Basic.Explore"
        private const val MapValidationByUser = "ConsumerProducts.CleaningRobot.EnumType.ProcessPhase.MapValidationByUser"
        private const val TaskProgramGroup = "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming"
        private const val TempMap = "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap"
        private const val SectionMap = "Section.Id.Map"
    }
}
