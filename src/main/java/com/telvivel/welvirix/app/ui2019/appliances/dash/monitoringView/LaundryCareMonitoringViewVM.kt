/*
 * Adapts the general appliance monitoring view model for laundry appliances by reshaping two of
 * its streams and adding a command-button flag. Progress is combined with the operation state, so
 * a missing state gives 0 and the finished state gives 100. Time until start is computed only
 * while the progress state is the delayed one. In that state it reads two options of the chosen
 * program through the shared cache and subtracts one from the other, falling back to the parent's
 * value when either option is missing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import app.progressview.ProgressStateMapper
import programdata.TypedOptionSource
import org.greenrobot.eventbus.EventBus
import rx.Observable

class LaundryCareMonitoringViewVM(
    haModel: ApplianceModel,
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    monitoringToProgressMapper: ProgressStateMapper,
    getProgramOptionValueUC: TypedOptionSource,
    getChosenProgramKeyUC: ApplianceLabelUseCase,
    private val showCommandButton: Boolean = true
) : HAMonitoringViewVM(
    haModel,
    resourceHelper,
    eventBus,
    monitoringToProgressMapper,
    getProgramOptionValueUC,
    getChosenProgramKeyUC
) {

    // A finished program always reports full progress; without an operation state there is none.
    override fun getProgress(): Observable<Int> {
        return Observable.combineLatest(
            getOperationState(), super.getProgress(),
            { operationState: String?, progress: Int? ->
                if (operationState == null) {
                    // A null operation state wins over any progress the parent emits.
                    0
                } else if (operationState == "BSH.Common.EnumType.OperationState.Finished") {
                    100
                } else {
                    // A null progress value is shown as 0 rather than passed on.
                    progress ?: 0
                }
            }
        )
    }

    // Time until a delayed program starts; -1 while the program is not delayed.
    override fun getTimeTilStart(): Observable<Int> {
        // distinctUntilChanged lets switchMap re-subscribe only when the state really changes, and
        // switchMap drops the option streams once the state leaves delayed.
        return getProgressState().distinctUntilChanged().switchMap(MonitoringKeys.FunctionAction { progress ->
            if (HAMonitoringViewState.MONITORING_VIEW_STATE_DELAYED == progress) {
                val finishInRelativeHaId = haId
                // switchMap on the program key drops the previous program's option stream when the
                // key changes; a null key yields null, which sends the combine below to the
                // fallback.
                val finishInRelativeOption = chosenProgramKey(finishInRelativeHaId)
                    .switchMap(MonitoringKeys.FunctionAction<String?, Observable<Int?>> { programKey: String? ->
                        if (programKey == null) {
                            Observable.just(null)
                        } else {
                            // The cache key joins the shared prefix, the program key and the
                            // option name, so repeated requests for the same program and option
                            // reuse one stream.
                            cache.cache(
                                "${MonitoringKeys.programOptionValuePrefix}.$programKey.BSH.Common.Option.FinishInRelative"
                            ) {
                                programOptionValueUseCase.observeTypedOption(finishInRelativeHaId, programKey, "BSH.Common.Option.FinishInRelative", Int::class).asObservableWithDefaults()
                            }
                        }
                    })
                    .distinctUntilChanged()
                // Built the same way as the finish option above, but for the estimated total
                // program time.
                val estimatedTotalTimeHaId = haId
                val estimatedTotalTimeOption = chosenProgramKey(estimatedTotalTimeHaId)
                    .switchMap(MonitoringKeys.FunctionAction<String?, Observable<Int?>> { programKey: String? ->
                        if (programKey == null) {
                            Observable.just<Int>(null)
                        } else {
                            cache.cache(
                                "${MonitoringKeys.programOptionValuePrefix}.$programKey.BSH.Common.Option.EstimatedTotalProgramTime"
                            ) {
                                programOptionValueUseCase.observeTypedOption(estimatedTotalTimeHaId, programKey, "BSH.Common.Option.EstimatedTotalProgramTime", Int::class).asObservableWithDefaults()
                            }
                        }
                    })
                    .distinctUntilChanged()
                return@FunctionAction Observable.combineLatest(finishInRelativeOption, estimatedTotalTimeOption,
                    { finish: Int?, time: Int? ->
                        if (finish != null && time != null) {
                            // Example: a finish value of 3600 and a total time of 2700 give 900.
                            Observable.just(finish - time)
                        } else {
                            // If either option is null, the parent's time until start is used
                            // instead.
                            super.getTimeTilStart()
                        }
                    }
                ).switchLatest()
            }
            // Every state other than delayed reports -1.
            return@FunctionAction Observable.just(-1)
        })
    }

    override fun isCommandButtonShown(): Boolean =
        showCommandButton
}
