/*
 * Adapts the generic appliance monitoring view model for coffee makers by making time display and
 * startability depend on whether the chosen program has readable time options. Each check walks
 * the appliance stream, then the chosen program, then the program's option description, and
 * finally repository readability.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import programdata.TypedOptionSource
import org.greenrobot.eventbus.EventBus
import app.progressview.ProgressStateMapper
import rx.Observable

/**
 * showCommandButton defaults to true, so callers that omit it keep the command button visible.
 */
class CoffeeMakerMonitoringViewVM(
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

    /**
     * Each switchMap drops the previous inner stream when a new appliance or program arrives, so
     * readability always tracks the latest chosen program. An option missing from the program
     * description short-circuits to false without asking the repository.
     */
    private fun isProgramPropertyAvailableForOption(optionKey: String): Observable<Boolean> =
        haModel.homeApplianceViewModelObservable.switchMap { homeAppliance ->
            if (homeAppliance == null) {
                // A null appliance emits false instead of failing the stream.
                Observable.just(false)
            } else {
                homeAppliance.chosenProgram().observe().switchMap { description ->
                    if (description?.getOption(optionKey) != null) {
                        haModel.programRepository.isProgramOptionReadable(description.key, optionKey)
                    } else {
                        Observable.just(false)
                    }
                }
            }
        }

    private fun isRemainingProgramTimeAvailable() =
        isProgramPropertyAvailableForOption("BSH.Common.Option.RemainingProgramTime")

    /**
     * This is true only when both the remaining and the estimated total time options are readable.
     */
    private fun isProgramTimeAvailable(): Observable<Boolean> = ObservableUtils.allTrue(
        isProgramPropertyAvailableForOption("BSH.Common.Option.RemainingProgramTime"),
        isProgramPropertyAvailableForOption("BSH.Common.Option.EstimatedTotalProgramTime")
    )

    // -1 means no remaining time is shown
    override fun getRemainingTime(): Observable<Int> =
        Observable.combineLatest(
            super.getRemainingTime(),
            isRemainingProgramTimeAvailable()
        ) { remainingTime: Int, isAvailable: Boolean -> if (isAvailable) remainingTime else -1 }

    /**
     * Example: if only remaining time is readable, the second argument is true, so the appliance
     * is not startable.
     */
    override fun isStartable(): Observable<Boolean> =
            ObservableUtils.negate(ObservableUtils.anyTrue(isProgramTimeAvailable(), isRemainingProgramTimeAvailable()))

    /**
     * The value is fixed at construction and does not react to appliance state.
     */
    override fun isCommandButtonShown() = showCommandButton

}
