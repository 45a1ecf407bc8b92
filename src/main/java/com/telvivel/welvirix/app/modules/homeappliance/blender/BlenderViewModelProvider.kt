/*
 * Provides the controller that creates blender view models within the shared appliance controller
 * framework. Every constructor dependency is forwarded unchanged to HomeApplianceController. The
 * three overrides supply the blender-specific parts: how a view model is built, which option keys
 * are named as allowed, and which appliance group the controller handles.
 */
package com.telvivel.welvirix.app.modules.homeappliance.blender

import android.content.Context
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.blender.viewmodels.BlenderViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.toggles.FeatureToggleChecker
import org.greenrobot.eventbus.EventBus

/**
 * Arguments go to the base constructor in declaration order. Most stay nullable there, while the
 * analytics, toggle, other-assets and settings parameters are non-null.
 */
class BlenderViewModelProvider(resourceHelper: ResourceHelper?,
                               dao: DaoManager?,
                               restClient: RestClient?,
                               context: Context?,
                               bootstrapper: AppBootstrapper?,
                               fileManager: FileManager?,
                               trackAnalyticsActionUC: TrackActionUC,
                               eventBus: EventBus?,
                               isFeatureToggleEnabledUC: FeatureToggleChecker,
                               getOtherAssetsUC: GetOtherAssetsUC,
                               userSettings: DeveloperSettings,
                               globalNotificationManager: NotificationRepository?,
                               actionManager: NotificationActionRouter?) : HomeApplianceController<BlenderViewModel>(resourceHelper,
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
        actionManager) {

    /**
     * Builds a new BlenderViewModel on each call from fields held by the base controller. It
     * passes this controller as one argument so the view model gets a reference back to the
     * controller that created it.
     */
    override fun getViewModelInstance(): BlenderViewModel {
        return BlenderViewModel(
                homeAppliance,
                homePrilaBex,
                homeApplianceUnitContext,
                dao,
                resourceHelper,
                userSettings,
                context,
                fileManager,
                restClient,
                trackAnalyticsActionUC,
                this,
                eventBus,
                isFeatureToggleEnabledUC,
                getOtherAssetsUC,
                globalNotificationManager)
    }

    /**
     * Returns 16 keys in a new array on each call. Six are BSH.Common options for program
     * identity, elapsed and remaining time, and progress. Ten are ConsumerProducts.Common options
     * for duration, scale weighing, speed, finish timer and repetition.
     */
    override fun maximallyAllowedOptionKeys(): Array<String> =
            arrayOf(
                    "BSH.Common.Option.BaseProgram",
                    "BSH.Common.Option.ProgramName",
                    "BSH.Common.Option.ElapsedProgramTime",
                    "BSH.Common.Option.ProgramProgress",
                    "BSH.Common.Option.RemainingProgramTime",
                    "BSH.Common.Option.RemainingProgramTime.AutoCounting",
                    "ConsumerProducts.Common.Option.DurationLevel",
                    "ConsumerProducts.Common.Option.Scale.CurrentValue",
                    "ConsumerProducts.Common.Option.Scale.ReferenceIngredient",
                    "ConsumerProducts.Common.Option.Scale.State",
                    "ConsumerProducts.Common.Option.Scale.TargetValue",
                    "ConsumerProducts.Common.Option.Scale.WeighingTargetState",
                    "ConsumerProducts.Common.Option.SpeedLevel",
                    "ConsumerProducts.Common.Option.ProgramFinishTimer",
                    "ConsumerProducts.Common.Option.ProgramFinishTimer.AutoCounting",
                    "ConsumerProducts.Common.Option.Repetition"
            )

    /**
     * Only BLENDER is listed, which matches the single factory branch that casts to
     * BlenderViewModel.
     */
    override fun supportedGroups(): Array<HomeApplianceGroup> = arrayOf(HomeApplianceGroup.BLENDER)
}
