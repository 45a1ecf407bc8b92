/*
 * Builds the oven's action buttons as a live stream. actions() combines seven sources: the view
 * model, operation state, the ActiveProgram flag, chosen program execution, dirty and monitoring
 * flags, and favorite updates. It rebuilds the button list from scratch whenever any source emits,
 * once all of them have emitted at least once. A zoned-cooking appliance that is dirty and
 * monitoring gets abort plus start or select. Otherwise the operation state chooses abort with
 * pause or resume, start, select, or a no-op. A favorite update action goes into a second inner
 * list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpNoOpCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpPauseCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpResumeCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpStartCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.SelectProgramCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import abortaction.AbortActionsProvider
import org.greenrobot.eventbus.EventBus
import rx.Observable

class OvenActionsProvider(
    homeApplianceModel: ApplianceModel,
    private val homeApplianceViewModel: Observable<HomeApplianceViewModel>,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsControlVM: FavoriteDialogHandler?
) : ApplianceActionsProvider(homeApplianceModel, eventBus, resourceHelper, trackAnalyticsActionUC, favoriteProgramsControlVM) {

    /**
     * Every call builds new derived observables, so separate subscribers do not share upstream
     * subscriptions.
     */
    override fun actions(): Observable<List<List<Action>>> {

        // SELECT_AND_START appears in both this list and selectOrSelectStart. Because start is
        // checked first below, start wins whenever the ActiveProgram flag is true.
        val startOnly = listOf(
            ProgramExecution.SELECT_AND_START,
            ProgramExecution.START_ONLY
        )
        val selectOrSelectStart = listOf(
            ProgramExecution.SELECT_AND_START,
            ProgramExecution.SELECT_ONLY
        )
        // In these states a program is underway, so abort is offered together with pause.
        val runningOperationState =
            listOf(
                "BSH.Common.EnumType.OperationState.Run",
                "BSH.Common.EnumType.OperationState.Aborting",
                "BSH.Common.EnumType.OperationState.Finished"
            )
        // In these states abort is offered together with resume.
        val pauseOperationState =
            listOf(
                "BSH.Common.EnumType.OperationState.Pause",
                "BSH.Common.EnumType.OperationState.ActionRequired"
            )
        // Emits the Boolean that gates every start button below.
        val isActiveProgramWritable =
            homeApplianceModel.applianceModel.observeOptional("BSH.Common.Root.ActiveProgram")
        // switchMap drops the flags of a replaced view model and follows only the latest one.
        val isProgramDirty = homeApplianceViewModel.switchMap { it.isProgramDirty() }
        val isMonitoring = homeApplianceViewModel.switchMap { it.isMonitoring().observe() }

        // If any source never emits, no action list is ever produced.
        return Observable.combineLatest(
            homeApplianceViewModel,
            operationState(),
            isActiveProgramWritable, chosenProgramExecution(), isProgramDirty,
            isMonitoring, favoriteUpdates()
        )
        { homeAppliance, currentOperationState, activeProgramWritable, execution, isDirty,
          monitoring, isFavorite ->

            val list = mutableListOf<Action>()
            // With no view model, the result is a single empty inner list.
            homeAppliance ?: return@combineLatest listOf(list)

            // For example, SELECT_ONLY on a non-synchronous appliance gives true, while the same
            // execution on a synchronous appliance gives false.
            val hasSelectProgram = selectOrSelectStart.contains(execution) && !homeAppliance.isSynchronous()

            val isStart = startOnly.contains(execution)
            // This branch ignores the operation state entirely and depends only on the execution
            // and the ActiveProgram flag.
            if (isDirty && monitoring && homeAppliance is ZonedCookingViewModel<*>) {
                if (isStart && activeProgramWritable) {
                    // Abort gets the CommandButton style here and is added before start, so the
                    // list order is abort, then start.
                    AbortActionsProvider(
                        homeAppliance,
                        resourceHelper
                    ).createActionItem(R.style.CommandButton)?.let { list.add(it) }
                    McpStartCommand(homeApplianceModel, eventBus, resourceHelper, trackAnalyticsActionUC).createActionItem()?.let { list.add(it) }
                } else if (hasSelectProgram) {
                    AbortActionsProvider(
                        homeAppliance,
                        resourceHelper
                    ).createActionItem(R.style.CommandButton)?.let { list.add(it) }
                    SelectProgramCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC).createActionItem()?.let { list.add(it) }
                } else {
                    // With neither start nor select available, only abort is offered, using the
                    // default style.
                    val abortActionsProvider = AbortActionsProvider(homeAppliance, resourceHelper)
                    abortActionsProvider.createActionItem()?.let { list.add(it) }
                }
            } else {
                // A delayed start offers only an unstyled abort. There is no pause or resume here.
                if (currentOperationState == "BSH.Common.EnumType.OperationState.DelayedStart")
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus).createActionItem()?.let { list.add(it) }
                else if (runningOperationState.contains(currentOperationState)) {
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                        .createActionItem(R.style.CommandButton)
                        ?.let { list.add(it) }
                    McpPauseCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC).createActionItem()?.let { list.add(it) }
                } else if (pauseOperationState.contains(currentOperationState)) {
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                        .createActionItem(R.style.CommandButton)
                        ?.let { list.add(it) }
                    McpResumeCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC).createActionItem()?.let { list.add(it) }
                } else {
                    // If both start and select are possible, start is preferred. If neither is
                    // possible, a no-op item is added.
                    if (isStart && activeProgramWritable) // only if the active program is writable
                        McpStartCommand(homeApplianceModel, eventBus, resourceHelper, trackAnalyticsActionUC).createActionItem()?.let { list.add(it) }
                    else if (hasSelectProgram) {
                        SelectProgramCommand(homeApplianceModel, resourceHelper, trackAnalyticsActionUC).createActionItem()?.let { list.add(it) }
                    } else McpNoOpCommand(resourceHelper).createActionItem()?.let { list.add(it) }
                }
            }

            // A favorite action is placed alone in a second inner list, so the result holds two
            // lists. If createActionItem returns null, execution falls through to the single-list
            // return.
            if (isFavorite) {
                UpdateFavoriteCommand(homeApplianceModel, favoriteProgramsControlVM, trackAnalyticsActionUC, resourceHelper)
                    .createActionItem(R.style.CommandButton)
                    ?.let { return@combineLatest listOf(list, listOf(it)) }
            }
            return@combineLatest listOf(list)
        }
    }
}
