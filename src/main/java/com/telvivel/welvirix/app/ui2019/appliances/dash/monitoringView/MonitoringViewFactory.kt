/*
 * Picks the monitoring view model class for an appliance from its home appliance group and builds
 * it with the shared dependencies. The appliance model is looked up once through the repository
 * provider, and the remaining arguments are passed through, with some groups receiving fewer of
 * them. Groups without their own branch, and appliances with no appliance information, fall back
 * to the base HAMonitoringViewVM.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.progressview.ProgressStateMapper
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelInfoUC
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ApplianceModelRepositoryProvider
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import org.greenrobot.eventbus.EventBus
import programdata.TypedOptionSource

/**
 * Stateless singleton; each call constructs a new view model.
 */
object MonitoringViewFactory {
/**
 * Creates the monitoring view model matching the appliance group, or null if no appliance model is known for [haId].
 */
fun createViewModel(haId: String,
                    resourceHelper: ResourceHelper,
                    eventBus: EventBus,
                    monitoringToProgressMapper: ProgressStateMapper,
                    getBrowningLevelInfoUC: GetBrowningLevelInfoUC,
                    getProgramOptionValueUC: TypedOptionSource,
                    getChosenProgramKeyUC: ApplianceLabelUseCase,
                    showCommandButton: Boolean = true,
                    homeApplianceModelRepoProvider: ApplianceModelRepositoryProvider)
        : HAMonitoringView? {

    // This elvis return is the only null path: once an appliance model is found, every branch
    // yields a non-null view model.
    val applianceModel = homeApplianceModelRepoProvider.getApplianceModelRepository().getApplianceModel(haId)
            ?: return null

    // The safe call makes the subject null when applianceInformation is null; null matches no
    // group branch, so it lands in else.
    return when (applianceModel.applianceInformation?.homeApplianceGroup) {
        // Only this branch uses getBrowningLevelInfoUC; every other branch ignores it.
        HomeApplianceGroup.OVEN,
        HomeApplianceGroup.WARMING_DRAWER ->
            OvenMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getBrowningLevelInfoUC,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC,
                    showCommandButton = showCommandButton)

        // The three laundry groups share one view model class.
        HomeApplianceGroup.DRYER,
        HomeApplianceGroup.WASHER_DRYER,
        HomeApplianceGroup.WASHER ->
            LaundryCareMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC,
                    showCommandButton = showCommandButton)

        HomeApplianceGroup.DISHWASHER ->
            DishwasherMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC,
                    showCommandButton = showCommandButton)

        HomeApplianceGroup.COFFEE_MAKER ->
            CoffeeMakerMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC,
                    showCommandButton = showCommandButton)

        // showCommandButton is not forwarded here, so the handstick constructor default of false
        // applies regardless of the caller's value.
        HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK ->
            HandstickMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC)

        HomeApplianceGroup.CLEANING_ROBOT ->
            CleaningRobotMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC,
                    showCommandButton = showCommandButton)

        HomeApplianceGroup.HOOD ->
            HoodMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC,
                    showCommandButton = showCommandButton)
        // The hob branch also drops showCommandButton, so the value comes from the
        // CookingCommonMonitoringViewVM constructor default rather than from the caller.
        HomeApplianceGroup.HOB ->
            CookingCommonMonitoringViewVM(applianceModel,
                    resourceHelper,
                    eventBus,
                    monitoringToProgressMapper,
                    getProgramOptionValueUC,
                    getChosenProgramKeyUC)
        // Here showCommandButton is passed positionally as the seventh argument, which is
        // WaterBaseMonitoringViewVM's own showCommandButton property.
        HomeApplianceGroup.WATER_BASE -> WaterBaseMonitoringViewVM(applianceModel,
                resourceHelper,
                eventBus,
                monitoringToProgressMapper,
                getProgramOptionValueUC,
                getChosenProgramKeyUC,
                showCommandButton)

        else -> HAMonitoringViewVM(applianceModel,
                resourceHelper,
                eventBus,
                monitoringToProgressMapper,
                getProgramOptionValueUC,
                getChosenProgramKeyUC,
                showCommandButton = showCommandButton)
    }
}
}
