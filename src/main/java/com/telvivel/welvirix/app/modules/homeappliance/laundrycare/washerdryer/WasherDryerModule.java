/*
 * Plugs washer-dryer appliances into the laundry-care module framework. The constructor hands
 * every dependency to the base class, and getViewModelInstance builds a WasherDryerViewModel from
 * the same dependencies plus appliance data taken from base-class getters. supportedGroups ties
 * the module to the single WASHER_DRYER group, requiredFeatureKeys names the feature keys it
 * needs, and maximallyAllowedOptionKeys names the option keys it permits. Each of these three
 * methods builds a fresh array on every call, so a caller that changes a result does not affect
 * later calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.LaundryCareModuleBase;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.viewmodels.WasherDryerViewModel;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

/**
 * The type argument matches the WasherDryerViewModel that getViewModelInstance returns.
 */
public class WasherDryerModule extends LaundryCareModuleBase<WasherDryerViewModel> {

    /**
     * Adds no state of its own: all thirteen dependencies go to the base constructor in the same
     * order, and getViewModelInstance later reads fields of the same names (dao, context, eventBus
     * and so on).
     */
    public WasherDryerModule(ResourceHelper resourceHelper, DaoManager dao, RestClient restClient, Context context, AppBootstrapper appBootstrapper, FileManager fileManager, TrackActionUC trackAnalyticsActionUC, EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings userSettings, final NotificationRepository globalNotificationManager, final NotificationActionRouter actionManager) {
        super(resourceHelper, dao, restClient, context, appBootstrapper, fileManager, trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    /**
     * Passes this module as the view model's HomeApplianceController argument, so the view model
     * can call back into it. The appliance, the HomeAppliance2 record and the unit-formatting
     * context are read from base getters at call time. appBootstrapper is the one constructor
     * dependency that is not handed on.
     */
    @Override
    protected WasherDryerViewModel getViewModelInstance() {
        return new WasherDryerViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceUnitContext(), dao, resourceHelper, context, fileManager, restClient, trackAnalyticsActionUC, this, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    /**
     * A one-element array, so this module claims appliances of the WASHER_DRYER group only.
     */
    @Override
    public HomeApplianceGroup[] supportedGroups() {
        return new HomeApplianceGroup[]{HomeApplianceGroup.WASHER_DRYER};
    }

    /**
     * Sixteen keys, all under the BSH.Common prefix: four commands, eight root lists, the power
     * and operation states, and the progress and remaining-time options.
     */
    @Override
    public String[] requiredFeatureKeys() {
        return new String[]{
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.ResumeProgram",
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
                "BSH.Common.Setting.PowerState",
                "BSH.Common.Status.OperationState",
        };
    }

    /**
     * Common, shared laundry, dryer, washer and washer-dryer option keys, grouped by prefix and
     * sorted within each group. Entries are exact strings, so near-identical pairs such as
     * IDos1.Active and IDos1Active, or RinsePlus and RinsePlus1, are distinct keys. The list
     * includes ProcessPhase and EstimatedTotalProgramTime, which WasherDryerHintDataSource passes
     * to its hints. It also includes the four keys that WasherDryerViewModel.createOptionViewModel
     * gives custom view models.
     */
    @Override
    public String[] maximallyAllowedOptionKeys() {
        return new String[]{
                "BSH.Common.Option.BaseProgram",
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.EnergyForecast",
                "BSH.Common.Option.EstimatedTotalProgramTime",
                "BSH.Common.Option.FinishInRelative",
                "BSH.Common.Option.FlexFinishInRelative",
                "BSH.Common.Option.ProgramName",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.RemainingProgramTimeIsEstimated",
                "BSH.Common.Option.WaterForecast",
                "LaundryCare.Common.Option.Item.Single",
                "LaundryCare.Common.Option.Load.Half",
                "LaundryCare.Common.Option.LoadRecommendation",
                "LaundryCare.Common.Option.LowTemperatureHygiene",
                "LaundryCare.Common.Option.ProcessPhase",
                "LaundryCare.Common.Option.ReferToProgram",
                "LaundryCare.Common.Option.SilentMode",
                "LaundryCare.Common.Option.SpeedPerfect",
                "LaundryCare.Common.Option.VarioPerfect",

                "LaundryCare.Dryer.Option.ConnectedDry.OriginalProgramTime",
                "LaundryCare.Dryer.Option.DryingTarget",
                "LaundryCare.Dryer.Option.DryingTargetAdjustment",
                "LaundryCare.Dryer.Option.Gentle",
                "LaundryCare.Dryer.Option.SpinClass",
                "LaundryCare.Dryer.Option.SteamQuantity",
                "LaundryCare.Dryer.Option.Temperature.Level",
                "LaundryCare.Dryer.Option.WrinkleGuard",
                "LaundryCare.Washer.Option.Disinfectant",
                "LaundryCare.Washer.Option.HandSoak",
                "LaundryCare.Washer.Option.HygienicSteam",
                "LaundryCare.Washer.Option.HygienicSteamIntensity",
                "LaundryCare.Washer.Option.IDos1.Active",
                "LaundryCare.Washer.Option.IDos1Active",
                "LaundryCare.Washer.Option.IDos1DosingLevel",
                "LaundryCare.Washer.Option.IDos2.Active",
                "LaundryCare.Washer.Option.IDos2Active",
                "LaundryCare.Washer.Option.IDos2DosingLevel",
                "LaundryCare.Washer.Option.IntensivePlus",
                "LaundryCare.Washer.Option.LessIroning",
                "LaundryCare.Washer.Option.MiniLoad",
                "LaundryCare.Washer.Option.MultipleSoak",
                "LaundryCare.Washer.Option.PreTreatment",
                "LaundryCare.Washer.Option.Prewash",
                "LaundryCare.Washer.Option.RinseHold",
                "LaundryCare.Washer.Option.RinseHoldAndDefSpeed",
                "LaundryCare.Washer.Option.RinsePlus",
                "LaundryCare.Washer.Option.RinsePlus1",
                "LaundryCare.Washer.Option.RinsePlus3",
                "LaundryCare.Washer.Option.SilentWash",
                "LaundryCare.Washer.Option.Soak",
                "LaundryCare.Washer.Option.SpeedPerfect",
                "LaundryCare.Washer.Option.SpinSpeed",
                "LaundryCare.Washer.Option.Stains",
                "LaundryCare.Washer.Option.Temperature",
                "LaundryCare.Washer.Option.WaterAndRinsePlus",
                "LaundryCare.Washer.Option.WaterAndRinsePlus1",
                "LaundryCare.Washer.Option.WaterPlus",
                "LaundryCare.WasherDryer.Option.ActivityAfterWashing",
                "LaundryCare.WasherDryer.Option.DryingTarget",
                "LaundryCare.WasherDryer.Option.LowTemperatureHygiene",
                "LaundryCare.WasherDryer.Option.ProgramMode",
                "LaundryCare.WasherDryer.Option.RefreshIntensity",
                "LaundryCare.WasherDryer.Option.RefreshTextileType",
                "LaundryCare.WasherDryer.Option.TemperatureLevel",
                "LaundryCare.WasherDryer.Option.WrinkleGuardBoost",
        };
    }

}
