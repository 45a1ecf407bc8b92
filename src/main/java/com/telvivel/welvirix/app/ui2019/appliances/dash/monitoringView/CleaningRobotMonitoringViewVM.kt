/*
 * Adapts the shared appliance monitoring view model to a cleaning robot. Progress is forced to 100
 * once the robot has finished. Progress state becomes unavailable while the selected section is
 * the task programming group or while map validation waits for the user. Intermediate mode is
 * derived from that state. isMapExplorationFinished combines the chosen program's process phase
 * option with the operation state, and getProgressState consumes it; getProgress and
 * isInIntermediateMode both build on getProgressState.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import programdata.TypedOptionSource
import org.greenrobot.eventbus.EventBus
import app.progressview.ProgressStateMapper
import rx.Observable

/**
 * Monitoring view model for the Cleaning Robot, with its own progress, progress state and
 * intermediate mode handling.
 */
class CleaningRobotMonitoringViewVM(haModel: ApplianceModel,
                                    resourceHelper: ResourceHelper,
                                    eventBus: EventBus,
                                    monitoringToProgressMapper: ProgressStateMapper,
                                    getProgramOptionValueUC: TypedOptionSource,
                                    chosenProgramKeyUC: ApplianceLabelUseCase,
                                    private val showCommandButton: Boolean = true): HAMonitoringViewVM(haModel, resourceHelper, eventBus, monitoringToProgressMapper, getProgramOptionValueUC, chosenProgramKeyUC) {

    companion object {
        // Keys for retrieving the appropriate option value for the map exploration status
        private const val cleaningRobotPhaseOptionKey =
            "ConsumerProducts.CleaningRobot.Option.ProcessPhase"
        private const val mapExplorationPhaseEnumType =
            "ConsumerProducts.CleaningRobot.EnumType.ProcessPhase.MapValidationByUser"
        private const val actionRequiredEnumType =
            "BSH.Common.EnumType.OperationState.ActionRequired"

        private const val taskProgrammingProgramKey =
            "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming"
    }

    override fun getProgress(): Observable<Int> {
        // combineLatest emits only after both sources have emitted once, then recomputes on each
        // emission from either; for example, a progress of 42 paired with the finished state
        // yields 100.
        return Observable.combineLatest(super.getProgress(), getProgressState()) { newProgress, monitoringState ->
            // A finished robot always reports full progress
            if (monitoringState!! == HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED) 100 else newProgress
        }
    }

    override fun getProgressState(): Observable<HAMonitoringViewState> {
        // switchMap drops the stream built for an earlier appliance view model when a new one
        // arrives; a null view model falls back to the base state.
        return haModel.homeApplianceViewModelObservable.switchMap { viewModel ->
            return@switchMap if (viewModel != null) {
                val sectionObservable = viewModel.selectedSectionId().observe()

                // Decide if the user permission step is active
                val mapExplorationFinishedObservable = isMapExplorationFinished()

                // combineLatest yields an inner Observable for each section and map status pair,
                // and switchOnNext follows only the newest, so a base state stream stops feeding
                // results once the section or map status changes.
                Observable.switchOnNext(Observable.combineLatest(sectionObservable, mapExplorationFinishedObservable){activeSection, mapExplorationFinished ->

                    if ((taskProgrammingProgramKey == activeSection) || mapExplorationFinished) {
                        return@combineLatest Observable.just(HAMonitoringViewState.MONITORING_VIEW_STATE_UNAVAILABLE)
                    } else {
                        return@combineLatest super.getProgressState()
                    }
                })
            } else super.getProgressState()
        }
    }

    override fun isInIntermediateMode(): Observable<Boolean> {
        return cache.cache("CleaningRobotMonitoringViewVM.isInIntermediateMode") {
            // Every state other than finished or paused counts as intermediate, including
            // unavailable.
            return@cache getProgressState().map { state ->
                !(state == HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED || state == HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED)
            }
        }
    }

    override fun isCommandButtonShown(): Boolean {
        return showCommandButton
    }

    /**
     * Emits true while the chosen program's process phase is the map validation by the user and the
     * operation state requires an action.
     */
    private fun isMapExplorationFinished(): Observable<Boolean> {
        val homeApplianceId = haId
        val chosenProgramKeyLocal = chosenProgramKey(homeApplianceId)
        // A new program key drops the previous option stream; a null key emits a null phase, which
        // never equals the map validation type, so the combined result is false.
        val phaseOptionValue = chosenProgramKeyLocal.switchMap { programKey ->
            if (programKey == null) {
                return@switchMap Observable.just<String>(null)
            } else {
                // The cache key holds both the program key and the option key, so each program
                // keeps its own entry in the inherited cache.
                return@switchMap cache.cache("HAMonitoringViewVM.getProgramOptionValue.$programKey.$cleaningRobotPhaseOptionKey") {
                    programOptionValueUseCase.observeTypedOption(homeApplianceId, programKey, cleaningRobotPhaseOptionKey, String::class).asObservableWithDefaults()
                }
            }
        }

        val operationState = getOperationState()

        // Both values must match at once; the map validation phase paired with any other operation
        // state gives false.
        val mapExplorationFinishedObservable = Observable.combineLatest(phaseOptionValue, operationState) { phase, operationState ->
            return@combineLatest mapExplorationPhaseEnumType == phase && actionRequiredEnumType == operationState
        }
        return mapExplorationFinishedObservable
    }
}
