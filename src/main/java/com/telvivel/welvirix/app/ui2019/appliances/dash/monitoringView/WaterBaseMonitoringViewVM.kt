/*
 * Specializes the generic monitoring view model for the water base group, keeping the command
 * button disabled while letting the constructor flag decide whether it is shown.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.progressview.ProgressStateMapper
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import rx.Observable
import programdata.TypedOptionSource

/**
 * showCommandButton is kept as a private property instead of being passed to HAMonitoringViewVM,
 * so the superclass gets its own default and only isCommandButtonShown reads this value.
 */
class WaterBaseMonitoringViewVM(haModel: ApplianceModel,
                                resourceHelper: ResourceHelper,
                                eventBus: EventBus,
                                monitoringToProgressMapper: ProgressStateMapper,
                                getProgramOptionValueUC: TypedOptionSource,
                                getChosenProgramKeyUC: ApplianceLabelUseCase,
                                private val showCommandButton: Boolean = true) :
        HAMonitoringViewVM(haModel, resourceHelper,
                eventBus,
                monitoringToProgressMapper,
                getProgramOptionValueUC,
                getChosenProgramKeyUC) {
    override val commandButtonEnabled: Observable<Boolean>
        get() = Observable.just(false)

    /**
     * Visibility follows the flag from the factory, while the enabled state stays false.
     */
    override fun isCommandButtonShown(): Boolean = showCommandButton
}
