/*
 * Creates and configures the controller for cook processor appliances. The constructor passes its
 * dependencies to HomeApplianceController, and the overrides tell that base which view model to
 * build, which appliance group it serves and which option keys it accepts. The view model is
 * assembled from fields the base class holds, with this controller passed in as well. Those
 * inherited fields must therefore be set before getViewModelInstance is called.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cookprocessor

import android.content.Context
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.toggles.FeatureToggleChecker
import org.greenrobot.eventbus.EventBus
import app.devsettings.DeveloperSettings as UserSettings

/**
 * Every constructor argument is forwarded in the same order to the base class, and none is stored
 * here directly.
 */
class CookProcessorViewModelFactory(
        resourceHelper: ResourceHelper,
        dao: DaoManager,
        restClient: RestClient,
        context: Context,
        bootstrapper: AppBootstrapper,
        fileManager: com.telvivel.welvirix.app.services.filemanagement.FileManager,
        trackAnalyticsActionUC: TrackActionUC,
        eventBus: EventBus,
        isFeatureToggleEnabledUC: FeatureToggleChecker,
        getOtherAssetsUC: GetOtherAssetsUC,
        userSettings: UserSettings,
        globalNotificationManager: NotificationRepository,
        actionManager: NotificationActionRouter
) : HomeApplianceController<CookProcessorViewModel>(
        resourceHelper,
        dao,
        restClient,
        context,
        bootstrapper,
        fileManager,
        trackAnalyticsActionUC,
        eventBus,
        isFeatureToggleEnabledUC,
        getOtherAssetsUC,
        userSettings,
        globalNotificationManager,
        actionManager
) {

    /**
     * Builds a new CookProcessorViewModel on each call from the inherited appliance, its unit
     * context and shared services, with this controller itself among the arguments. bootstrapper
     * and actionManager reach only the base class and are not handed on.
     */
    override fun getViewModelInstance(): CookProcessorViewModel {
        return CookProcessorViewModel(homeAppliance, homePrilaBex, homeApplianceUnitContext, dao, resourceHelper, userSettings,
                context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus,
                isFeatureToggleEnabledUC, getOtherAssetsUC, globalNotificationManager)
    }

    /**
     * Limits the controller to the COOK_PROCESSOR group. The array holds a single element, so no
     * other group is claimed.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> {
        return arrayOf(HomeApplianceGroup.COOK_PROCESSOR)
    }

    /**
     * Returns a new array on each call that names the option keys allowed for this appliance. The
     * BSH.Common keys cover program identity, servings, step number, remaining times, progress and
     * readiness. The CookProcessor BuildingBlock keys describe each step: temperature, duration,
     * stirring rotation, tool, lid, target weight or volume, exit criteria, instructions, header
     * and hint texts, and pictures. HeatupProgress and TotalNumberOfSteps sit at the end, apart
     * from the other common keys.
     */
    override fun maximallyAllowedOptionKeys(): Array<String> {
        return arrayOf(
                "BSH.Common.Option.BaseProgram",
                "BSH.Common.Option.ProgramName",
                "BSH.Common.Option.Content.SourceId",
                "BSH.Common.Option.NumberOfServings",
                "BSH.Common.Option.CurrentStepNumber",
                "BSH.Common.Option.CurrentStepRemainingTime",
                "BSH.Common.Option.CurrentStepRemainingTime.AutoCounting",
                "BSH.Common.Option.Content.VariantId",
                "BSH.Common.Option.CurrentStepProgress",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.ReadyToStart",
                "BSH.Common.Option.RemainingProgramTime",
                "ConsumerProducts.CookProcessor.OptionList.BuildingBlock",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.TargetTemperature",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.Duration",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.RotationSetPoint",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.RotationOnTime",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.RotationOffTime",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.NeededTool",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.Action",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.NeededLidState",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.TargetWeight",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.TargetVolume",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.LidType",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.ConversionFactor",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.PresentedStirrerSpeed",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.ExitCriteria",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.UseAdditionalTemperatureSensor",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.UserInstruction",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.UserInstructionDuringOperation",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.StepPicture",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.HeaderText",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.HintText2",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.HintText1",
                "ConsumerProducts.CookProcessor.Option.BuildingBlock.HintPicture",
                "BSH.Common.Option.HeatupProgress",
                "BSH.Common.Option.TotalNumberOfSteps"
        )
    }
}
