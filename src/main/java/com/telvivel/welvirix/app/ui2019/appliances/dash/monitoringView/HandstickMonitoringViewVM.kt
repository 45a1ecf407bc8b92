/*
 * Specializes the generic monitoring view model for handstick vacuum cleaners by forwarding every
 * dependency to HAMonitoringViewVM and fixing the command button as disabled.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.progressview.ProgressStateMapper
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import programdata.TypedOptionSource

/**
 * The showCommandButton default here is false, and MonitoringViewFactory does not pass the flag
 * for this group, so a factory-built handstick view model always gets false; timeScheduler
 * defaults to the computation scheduler and is forwarded unchanged.
 */
class HandstickMonitoringViewVM(haModel: ApplianceModel,
                                resourceHelper: ResourceHelper,
                                eventBus: EventBus,
                                monitoringToProgressMapper: ProgressStateMapper,
                                getProgramOptionValueUC: TypedOptionSource,
                                getChosenProgramKeyUC: ApplianceLabelUseCase,
                                showCommandButton: Boolean = false,
                                timeScheduler: Scheduler = Schedulers.computation()) :
        HAMonitoringViewVM(haModel, resourceHelper,
                eventBus,
                monitoringToProgressMapper,
                getProgramOptionValueUC,
                getChosenProgramKeyUC,
                showCommandButton = showCommandButton,
                timeScheduler = timeScheduler) {
    /**
     * Each read creates a new stream that emits false once and completes, whatever state the
     * appliance reports.
     */
    override val commandButtonEnabled: Observable<Boolean>
        get() = Observable.just(false)
}
