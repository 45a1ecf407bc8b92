/*
 * Configures the washer variant of the laundry module. It supplies the fragment classes, the view
 * model, and the feature and option keys the washer screens depend on. It also names the single
 * appliance group it serves and the EasyStart image mapper and endpoint. Every method builds a new
 * array or object on each call, so callers never share a mutable instance from here. The view
 * model comes from createViewModel, which reads fields inherited from LaundryModule, so it can
 * only work once the superclass constructor has stored them.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.washer;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.LaundryModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingsFragment;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.adapters.EasyStartImageMapper;
import com.telvivel.welvirix.app.modules.homeappliance.washer.settings.WasherSettingKeys;
import com.telvivel.welvirix.app.modules.homeappliance.washer.settings.WasherSettingsModuleBinding;
import com.telvivel.welvirix.app.modules.homeappliance.washer.settings.WasherSettingsRepository;
import com.telvivel.welvirix.app.modules.homeappliance.washer.viewmodel.WasherViewModel;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.ArrayUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Module for washers
 */
public class WasherModule extends LaundryModule<WasherViewModel> {

    /**
     * All ten collaborators go straight to LaundryModule in the same order, and this class keeps
     * no fields of its own, so a new dependency has to be threaded through the superclass
     * constructor.
     */
    public WasherModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context, AppContainer bootstrapper, FileStorage fileManager, TrackingManager trackingManager, EventBus eventBus, NotificationSource notificationManager, ModuleDependencies dependencies) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackingManager, eventBus, notificationManager, dependencies);
    }

    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // A raw new Class[] is used because Java cannot create an array of the bounded generic
        // type Class<? extends ModuleFragment>. As a result, the compiler does not check that each
        // listed class extends ModuleFragment.
        return new Class[]{
                HomeApplianceOverviewFragment.class,
                WasherSettingsModuleBinding.class,
                WasherSettingsRepository.class,
                WasherSettingKeys.class,
                SettingsFragment.class
        };
    }

    @Override
    protected WasherViewModel getViewModelInstance() {
        // Delegates to createViewModel, so a subclass can change construction by overriding that
        // one method; each call returns a fresh WasherViewModel rather than a cached one.
        return createViewModel();
    }

    @Override
    public String[] requiredFeatureKeys() {
        // The keys are grouped as common status, setting, event, command and option keys, then the
        // washer Temperature and SpinSpeed options, then the BSH.Common.Root entries.
        // ProgramProgress, RemainingProgramTime, the washer ProcessPhase, Temperature and
        // SpinSpeed also appear in maximallyAllowedOptionKeys, so removing one here leaves it
        // there.
        return new String[]{
                "BSH.Common.Status.OperationState",
                "BSH.Common.Setting.PowerState",
                "BSH.Common.Event.ProgramFinished",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.ProgramProgress",
                "LaundryCare.Washer.Option.ProcessPhase",

                "LaundryCare.Washer.Option.Temperature",
                "LaundryCare.Washer.Option.SpinSpeed",

                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup"};
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // ProcessPhase is listed under both the LaundryCare.Common and LaundryCare.Washer
        // namespaces; these are two distinct keys, not a duplicate.
        return ArrayUtils.concat(
                new String[] {

                        "BSH.Common.Option.Duration",
                        "BSH.Common.Option.EnergyForecast",
                        "BSH.Common.Option.EstimatedTotalProgramTime",
                        "BSH.Common.Option.FinishInRelative",
                        "BSH.Common.Option.FlexFinishInRelative",
                        "BSH.Common.Option.ProgramProgress",
                        "BSH.Common.Option.RemainingProgramTime",
                        "BSH.Common.Option.RemainingProgramTimeIsEstimated",
                        "BSH.Common.Option.WaterForecast",

                        "LaundryCare.Common.Option.LoadRecommendation",
                        "LaundryCare.Common.Option.LowTemperatureHygiene",
                        "LaundryCare.Common.Option.ProcessPhase",
                        "LaundryCare.Common.Option.ReferToProgram",
                        "LaundryCare.Common.Option.VarioPerfect",

                        "LaundryCare.Washer.Option.Disinfectant",
                        "LaundryCare.Washer.Option.HygienicSteam",
                        "LaundryCare.Washer.Option.HygienicSteamIntensity",
                        "LaundryCare.Washer.Option.IDos1.Active",
                        "LaundryCare.Washer.Option.IDos1DosingLevel",
                        "LaundryCare.Washer.Option.IDos2.Active",
                        "LaundryCare.Washer.Option.IDos2DosingLevel",
                        "LaundryCare.Washer.Option.IntensivePlus",
                        "LaundryCare.Washer.Option.LessIroning",
                        "LaundryCare.Washer.Option.MultipleSoak",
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
                        "LaundryCare.Washer.Option.WaterPlus"
                }
        );
    }

    protected WasherViewModel createViewModel() {
        // Arguments come from inherited getters and fields such as dao, resourceHelper and
        // context, and the module passes itself as this, giving the view model a back-reference.
        // The order must match the WasherViewModel constructor exactly.
        return new WasherViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceModuleUnitContext(),
                dao, resourceHelper, context, bootstrapper, fileManager,
                restClient, trackingManager, this, eventBus, globalNotificationManager);
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only WASHER is returned, so this module claims no other appliance group.
        return new HomeApplianceGroup[]{
                HomeApplianceGroup.WASHER
        };
    }

    @Override
    public StringResolver getEasyStartImageMappingAdapter() {
        // The mapper has no fields, so a new instance per call carries no state between calls.
        return new EasyStartImageMapper();
    }

    @Override
    public String getEasyStartRestEndpoint() {
        // A fixed relative path beginning with a slash, with no host or query part.
        return "/easyStart/washing";
    }
}
