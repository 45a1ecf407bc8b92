/*
 * Specialises the monitoring view model for dishwashers. Progress is derived from the operation
 * state combined with the base progress, and the paused state is always reported as false. Command
 * button visibility comes from a flag held in this class; it is not passed to the base
 * constructor.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import programdata.TypedOptionSource
import org.greenrobot.eventbus.EventBus
import app.progressview.ProgressStateMapper
import rx.Observable

class DishwasherMonitoringViewVM(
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

    override fun getProgress(): Observable<Int> =
        Observable.combineLatest(
            getOperationState(),
            super.getProgress()
        ) { state, progress ->
            when (state) {
                // No state shows 0, Finished forces 100 and Aborting shows 98. Any other state
                // passes the base progress through, and combineLatest waits until both streams
                // have emitted.
                null -> 0
                "BSH.Common.EnumType.OperationState.Finished" -> 100
                "BSH.Common.EnumType.OperationState.Aborting" -> 98
                else -> progress
            }
        }

    override fun isPausedState() = Observable.just(false)

    override fun isCommandButtonShown() = showCommandButton
}
