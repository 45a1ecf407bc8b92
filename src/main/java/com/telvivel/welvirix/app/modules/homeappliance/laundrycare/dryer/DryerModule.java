/*
 * Plugs the dryer into the shared laundry-care module. The constructor hands every collaborator to
 * the base unchanged, and getViewModelInstance builds a DryerViewModel from the state the base
 * holds. The other overrides give the base dryer-specific data: the easy-start image mapping, the
 * easy-start REST path, the allowed option keys, the required feature keys and the one supported
 * appliance group. Each array method builds a new array on every call, so a caller changing one
 * cannot affect later results.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer;

import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.LaundryCareModuleBase;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters.DryerEasyStartImageMapping;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels.DryerViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class DryerModule extends LaundryCareModuleBase<DryerViewModel> {

    /**
     * Arguments pass to the base in the same order as received. Reordering them must follow the
     * base constructor's parameter order, or same-typed arguments could end up in the wrong slots.
     */
    public DryerModule(ResourceHelper resourceHelper, DaoManager dao,
                       RestClient restClient, Context androidContext, AppBootstrapper appBootstrapper,
                       FileManager fileManager, TrackActionUC trackAnalyticsActionUC, EventBus eventBus,
                       @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                       @NonNull GetOtherAssetsUC getOtherAssetsUC,
                       @NonNull DeveloperSettings userSettings,
                       NotificationRepository notificationRepository,
                       NotificationActionRouter notificationActionRouter) {

        super(resourceHelper, dao, restClient, androidContext, appBootstrapper, fileManager, trackAnalyticsActionUC,
                eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings,
                notificationRepository, notificationActionRouter);
    }

    @Override
    protected DryerViewModel getViewModelInstance() {
        // Passes this module into the view model, along with the notification manager and action
        // manager fields held by the base class.
        return new DryerViewModel(getHomeAppliance(), getHomePrilaBex(),
                getHomeApplianceUnitContext(), dao, resourceHelper, context, fileManager, restClient,
                trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC,
                userSettings, globalNotificationManager, actionManager);
    }

    @Override
    public StringResolver getEasyStartImageMappingAdapter() {
        // The mapping keeps no state, so a fresh instance per call is enough.
        return new DryerEasyStartImageMapping();
    }

    @Override
    public String getEasyStartRestEndpoint() {
        // A constant relative path, the same on every call.
        return "/easyStart/drying";
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Sorted alphabetically. ProcessPhase and SpeedPerfect appear under both the
        // LaundryCare.Common and LaundryCare.Dryer namespaces. This matches DryerHintAdapter,
        // which watches both process-phase keys, and LoadRecommendation feeds the load
        // recommendation hint in LaundryCareHintAdapter.
        return new String[]{
                "BSH.Common.Option.BaseProgram",
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.EstimatedTotalProgramTime",
                "BSH.Common.Option.FinishInRelative",
                "BSH.Common.Option.FlexFinishInRelative",
                "BSH.Common.Option.ProgramName",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.RemainingProgramTimeIsEstimated",
                "LaundryCare.Common.Option.Item.Single",
                "LaundryCare.Common.Option.LoadRecommendation",
                "LaundryCare.Common.Option.Load.Half",
                "LaundryCare.Common.Option.ProcessPhase",
                "LaundryCare.Common.Option.ReferToProgram",
                "LaundryCare.Common.Option.SilentMode",
                "LaundryCare.Common.Option.SpeedPerfect",
                "LaundryCare.Dryer.Option.ConnectedDry.OriginalProgramTime",
                "LaundryCare.Dryer.Option.DryingTarget",
                "LaundryCare.Dryer.Option.DryingTargetAdjustment",
                "LaundryCare.Dryer.Option.Gentle",
                "LaundryCare.Dryer.Option.HalfLoad",
                "LaundryCare.Dryer.Option.Hygiene",
                "LaundryCare.Dryer.Option.ProcessPhase",
                "LaundryCare.Dryer.Option.Refresher",
                "LaundryCare.Dryer.Option.SpeedPerfect",
                "LaundryCare.Dryer.Option.SpinClass",
                "LaundryCare.Dryer.Option.SteamQuantity",
                "LaundryCare.Dryer.Option.Temperature.Level",
                "LaundryCare.Dryer.Option.WrinkleGuard"
        };
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Covers the pause, resume, abort and acknowledge commands, the program-finished event,
        // progress and remaining time, operation state, and the root lists and program roots.
        return new String[] {
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.ResumeProgram",
                "BSH.Common.Event.ProgramFinished",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Status.OperationState"
        };
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only the DRYER group is listed.
        return new HomeApplianceGroup[]{
                HomeApplianceGroup.DRYER
        };
    }
}
