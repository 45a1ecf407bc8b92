/*
 * Adapts the shared appliance monitoring view model for cooking appliances by overriding how
 * elapsed time and progress state are produced. Both overrides start from the appliance model's
 * view-model stream and flatMap each emitted view model into its own inner stream. Elapsed time is
 * assembled by the base class from the operation state and two option streams. Progress state is
 * shown only for a zoned cooking view model whose known zone count is at most one.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import programdata.TypedOptionSource
import org.greenrobot.eventbus.EventBus
import app.progressview.ProgressStateMapper
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

open class CookingCommonMonitoringViewVM(
    haModel: ApplianceModel,
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    monitoringToProgressMapper: ProgressStateMapper,
    getProgramOptionValueUC: TypedOptionSource,
    getChosenProgramKeyUC: ApplianceLabelUseCase,
    showCommandButton: Boolean = true,
    timeScheduler: Scheduler = Schedulers.computation()
) : HAMonitoringViewVM(
    haModel,
    resourceHelper,
    eventBus,
    monitoringToProgressMapper,
    getProgramOptionValueUC,
    getChosenProgramKeyUC,
    timeScheduler,
    showCommandButton
) {
    override fun getElapsedTime() =
        cache.cache("CookingCommonMonitoringViewVM.getElapsedTime") {
            haModel.homeApplianceViewModelObservable.flatMap {
                // A null view model yields -1 instead of a time, so subscribers still receive a
                // value when no appliance view model is present.
                if (it == null) return@flatMap Observable.just(-1)

                // The base class derives elapsed time from three inputs: the operation state, the
                // reported elapsed program time, and whether that time counts up on its own.
                super.getElapsedProgramTime(
                    getOperationState(),
                    observeValue<Int>("BSH.Common.Option.ElapsedProgramTime"),
                    observeValue<Boolean>("BSH.Common.Option.ElapsedProgramTime.AutoCounting")
                )
            }
        }

    // The progress state is only available for appliances reporting at most one zone.
    override fun getProgressState() =
        haModel.homeApplianceViewModelObservable.flatMap {
            when {
                // Only zoned cooking view models report a zone count. combineLatest re-evaluates
                // whenever the base state or the count changes, and emits nothing until both have
                // emitted once.
                it is ZonedCookingViewModel<*> -> Observable.combineLatest(
                    super.getProgressState(),
                    it.observeZoneCount()
                ) { state, count ->
                    when {
                        // For example, a count of 2 or an unknown (null) count hides progress,
                        // while a count of 0 or 1 passes the base state through unchanged.
                        count == null || count > 1 ->
                            HAMonitoringViewState.MONITORING_VIEW_STATE_UNAVAILABLE
                        else -> state
                    }
                }
                else ->
                    Observable.just(HAMonitoringViewState.MONITORING_VIEW_STATE_UNAVAILABLE)
            }
        }
}
