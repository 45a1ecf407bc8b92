/*
 * Turns an appliance's live operation state and the chosen program's execution mode into the
 * command buttons shown on the control panel. actions joins the two streams with combineLatest. It
 * emits only once both have produced a value, then recomputes on every change of either. Each
 * emission is a single group wrapped in an outer list. The protected helpers expose the underlying
 * streams so subclasses can build their own combinations. When a command's createActionItem
 * returns null, that button is simply left out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpNoOpCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpPauseCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpResumeCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpStartCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.SelectProgramCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * The outer list holds groups of actions, and each inner list is one group.
 */
typealias Actions = List<List<Action>>

open class ApplianceActionsProvider(
    protected val homeApplianceModel: ApplianceModel,
    protected val eventBus: EventBus,
    protected val resourceHelper: ResourceHelper,
    protected val trackAnalyticsActionUC: TrackActionUC,
    protected val favoriteProgramsControlVM: FavoriteDialogHandler? = null
) :
    ActionsSupplier {

    override fun actions(): Observable<Actions> =
        Observable.combineLatest(operationState(), chosenProgramExecution()) { operationState, execution ->
            val actionsList = mutableListOf<Action>()
            // For example, Ready with START_ONLY and a complete option set yields [[Start,
            // SelectProgram]]. Pause yields [[Resume, Abort]]. A null or unrecognised state yields
            // a single no-op item.
            when (operationState) {
                null -> {
                    McpNoOpCommand(resourceHelper).createActionItem()?.let(actionsList::add)
                }
                "BSH.Common.EnumType.OperationState.Ready" -> {
                    // Start is offered only when the chosen program's execution mode allows
                    // starting. When no program is chosen the mode is NONE, so at most the
                    // program-selection button remains.
                    if (execution == ProgramExecution.START_ONLY || execution == ProgramExecution.SELECT_AND_START) {
                        McpStartCommand(homeApplianceModel, eventBus, resourceHelper, trackAnalyticsActionUC)
                            .createActionItem()?.let(actionsList::add)
                    }
                    // Program selection sits after start and is dropped when the appliance
                    // does not take the full option set with a selected program.
                    if (!homeApplianceModel.applianceInformation.isProgramOptionSetIncomplete) {
                        SelectProgramCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                            .createActionItem()?.let(actionsList::add)
                    }
                }
                "BSH.Common.EnumType.OperationState.Pause", "BSH.Common.EnumType.OperationState.ActionRequired" -> {
                    // Resume here, and Pause below, get the CommandButton style, while Abort uses
                    // its default styling.
                    McpResumeCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                        .createActionItem(R.style.CommandButton)?.let(actionsList::add)
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                        .createActionItem()?.let(actionsList::add)
                }
                "BSH.Common.EnumType.OperationState.Run", "BSH.Common.EnumType.OperationState.Aborting",
                "BSH.Common.EnumType.OperationState.Finished" -> {
                    // Run, Aborting and Finished share this branch, so a finished program still
                    // shows Pause next to Abort.
                    McpPauseCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC)
                        .createActionItem(R.style.CommandButton)?.let(actionsList::add)
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                        .createActionItem()?.let(actionsList::add)
                }
                "BSH.Common.EnumType.OperationState.DelayedStart" ->
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                        .createActionItem()?.let(actionsList::add)
                else -> {
                    McpNoOpCommand(resourceHelper).createActionItem()?.let(actionsList::add)
                }
            }
            listOf(actionsList)
        }

    // switchMap drops the previous program's execution stream whenever a new program arrives, so
    // only the current program's mode is emitted; a null program maps to NONE.
    protected fun chosenProgramExecution(): Observable<ProgramExecution> =
        chosenProgram().switchMap {
            it?.programExecution()?.observe() ?: Observable.just(ProgramExecution.NONE)
        }

    protected fun chosenProgram(): Observable<ProgramDescription?> =
        homeApplianceModel.programRepository.programs

    // distinctUntilChanged stops repeated identical availability values from reaching subscribers.
    protected fun abortCommandAvailable(): Observable<Boolean> =
        homeApplianceModel.homeApplianceViewModel.isCommandAvailable("BSH.Common.Command.AbortProgram")
            .distinctUntilChanged()

    // Emits the raw operation-state key, or null, which actions treats the same as an unknown
    // state.
    protected fun operationState(): Observable<String?> =
        homeApplianceModel.applianceModel
            .observeValue<String>("BSH.Common.Status.OperationState")

    // Without a favourites handler this emits a single false. Null values from the handler also
    // count as false, and only changes are passed on.
    protected fun favoriteUpdates(): Observable<Boolean> = favoriteProgramsControlVM?.getIsFavoriteSelected()
        ?.map { it == true }?.distinctUntilChanged() ?: Observable.just(false)

}
