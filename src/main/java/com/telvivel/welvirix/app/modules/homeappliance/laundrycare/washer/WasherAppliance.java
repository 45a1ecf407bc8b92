/*
 * Defines the laundry module for washers. It builds a WasherViewModel from the services handed to
 * its constructor. It also supplies the easy-start image mapper and REST path, and the option keys
 * a washer may expose. The same module provides the feature keys a washer must have and the
 * appliance group it serves, which is only the washer group.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.LaundryCareModuleBase;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.viewmodels.WasherViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters.WasherOptionValueMapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

public class WasherAppliance extends LaundryCareModuleBase<WasherViewModel> {

    /**
     * Every dependency is handed unchanged to the laundry module base, which exposes them as the
     * fields read in getViewModelInstance.
     */
    public WasherAppliance(ResourceHelper resourceHelper,
                           DaoManager dao,
                           RestClient restClient,
                           Context context,
                           AppBootstrapper appBootstrapper,
                           FileManager fileManager,
                           TrackActionUC trackAnalyticsActionUC,
                           EventBus eventBus,
                           @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                           @NonNull GetOtherAssetsUC getOtherAssetsUC,
                           @NonNull DeveloperSettings userSettings,
                           NotificationRepository globalNotificationManager,
                           NotificationActionRouter actionManager) {
        super(resourceHelper, dao, restClient, context, appBootstrapper,
                fileManager, trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    @Override
    protected WasherViewModel getViewModelInstance() {
        // A new view model is created on each call. This module itself is passed as one of the
        // arguments, together with the appliance, its unit context and the shared services held by
        // the base class.
        return new WasherViewModel(getHomeAppliance(),
                getHomePrilaBex(),
                getHomeApplianceUnitContext(),
                dao,
                resourceHelper,
                context,
                fileManager,
                restClient,
                trackAnalyticsActionUC,
                this,
                eventBus,
                isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager);
    }

    @Override
    public StringResolver getEasyStartImageMappingAdapter() {
        // A new mapper is returned on each call; it resolves easy-start images for washer option
        // values.
        return new WasherOptionValueMapper();
    }

    @Override
    public String getEasyStartRestEndpoint() {
        // A relative path for washing easy-start requests, returned as a constant.
        return "/easyStart/washing";
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls. Both the "IDos1Active" and the "IDos1.Active" spellings are listed, and the same
        // holds for IDos2. Spin speed and temperature appear here and also among the required
        // feature keys.
        return new String[] {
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
                "LaundryCare.Common.Option.LoadRecommendation",
                "LaundryCare.Common.Option.Load.Half",
                "LaundryCare.Common.Option.LowTemperatureHygiene",
                "LaundryCare.Common.Option.ProcessPhase",
                "LaundryCare.Common.Option.ReferToProgram",
                "LaundryCare.Common.Option.SilentMode",
                "LaundryCare.Common.Option.SpeedPerfect",
                "LaundryCare.Common.Option.VarioPerfect",
                "LaundryCare.Washer.Option.Disinfectant",
                "LaundryCare.Washer.Option.EISA",
                "LaundryCare.Washer.Option.HandSoak",
                "LaundryCare.Washer.Option.HygienicSteam",
                "LaundryCare.Washer.Option.HygienicSteamIntensity",
                "LaundryCare.Washer.Option.IDos1Active",
                "LaundryCare.Washer.Option.IDos1DosingLevel",
                "LaundryCare.Washer.Option.IDos1.Active",
                "LaundryCare.Washer.Option.IDos2Active",
                "LaundryCare.Washer.Option.IDos2DosingLevel",
                "LaundryCare.Washer.Option.IDos2.Active",
                "LaundryCare.Washer.Option.IntensivePlus",
                "LaundryCare.Washer.Option.LessIroning",
                "LaundryCare.Washer.Option.MiniLoad",
                "LaundryCare.Washer.Option.MultipleSoak",
                "LaundryCare.Washer.Option.OzoneTextileType",
                "LaundryCare.Washer.Option.PreTreatment",
                "LaundryCare.Washer.Option.Prewash",
                "LaundryCare.Washer.Option.ProcessPhase",
                "LaundryCare.Washer.Option.RinseHold",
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
        };
    }

    @Override
    public String[] requiredFeatureKeys() {
        // A new array is built on each call. It covers the commands, the finished event, the root
        // lists, the power setting, and the operation state and progress values. The operation
        // state and progress values are the ones the program view model reads to compute progress.
        return new String[] {
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.RejectEvent",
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
                "BSH.Common.Setting.PowerState",
                "BSH.Common.Status.OperationState",
                "LaundryCare.Washer.Option.SpinSpeed",
                "LaundryCare.Washer.Option.Temperature",
        };
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // A single-element array, so this module only claims washers.
        return new HomeApplianceGroup[] { HomeApplianceGroup.WASHER };
    }
}
