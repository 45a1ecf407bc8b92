/*
 * Module for combined washer-dryers, built on the shared laundry module and typed to
 * WasherDryerViewModel. It lists the feature keys and the option keys the appliance may expose,
 * with washer and dryer options together. It also lists the fragment classes that make up its
 * screens and claims only the WASHER_DRYER group. The view model comes from a protected factory
 * method, so a subclass can swap the instance while getViewModelInstance stays the same.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.LaundryModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingsFragment;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.settings.WasherDryerAdapterProvider;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.settings.WasherDryerSettingKeys;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.settings.WasherDryerSettingsDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.options.WasherDryerViewModel;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WasherDryerModule extends LaundryModule<WasherDryerViewModel> {
    private static final Logger log = LoggerFactory.getLogger(WasherDryerModule.class);

    public WasherDryerModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context, AppContainer bootstrapper, FileStorage fileManager, TrackingManager trackingManager, EventBus eventBus, NotificationSource globalNotificationManager, ModuleDependencies moduleDependencies) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackingManager, eventBus, globalNotificationManager, moduleDependencies);
    }

    @Override
    public String[] requiredFeatureKeys() {
        // A new array on each call holds status, power state, program-finished event, the
        // acknowledge, reject, pause, abort and resume commands, remaining time, progress,
        // temperature and spin speed. The root entries for the active and selected program and for
        // the status, setting, event, command and option lists and the program group follow them.
        return new String[]{
                "BSH.Common.Status.OperationState",
                "BSH.Common.Setting.PowerState",
                "BSH.Common.Event.ProgramFinished",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.ResumeProgram",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.ProgramProgress",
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
        // The option keys span common, laundry, dryer and washer namespaces, because one appliance
        // runs both kinds of program; finish-in-relative and flex-finish-in-relative are both
        // present. Keys are kept roughly alphabetical by namespace, so a new one belongs in its
        // group.
        return new String[]{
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
                "LaundryCare.Dryer.Option.DryingTarget",
                "LaundryCare.Dryer.Option.DryingTargetAdjustment",
                "LaundryCare.Dryer.Option.Gentle",
                "LaundryCare.Dryer.Option.SpinClass",
                "LaundryCare.Dryer.Option.ProcessPhase",
                "LaundryCare.Dryer.Option.SteamQuantity",
                "LaundryCare.Dryer.Option.Temperature.Level",
                "LaundryCare.Dryer.Option.WrinkleGuard",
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
        };
    }

    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // Five classes: the overview fragment, the washer-dryer adapter provider, settings data
        // source and setting keys, and the shared settings fragment. The array holds class
        // objects, not instances.
        return new Class[]{
                HomeApplianceOverviewFragment.class,
                WasherDryerAdapterProvider.class,
                WasherDryerSettingsDataSource.class,
                WasherDryerSettingKeys.class,
                SettingsFragment.class};
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only the WASHER_DRYER group is listed, so separate washer or dryer groups are not
        // claimed by this module.
        return new HomeApplianceGroup[]{HomeApplianceGroup.WASHER_DRYER};
    }

    @Override
    protected WasherDryerViewModel getViewModelInstance() {
        // Delegates to createViewModel, which builds a new view model on every call rather than
        // reusing one.
        return createViewModel();
    }

    protected WasherDryerViewModel createViewModel() {
        // Arguments follow the same order as the WasherViewModel constructor, with this module
        // passed as the HomeApplianceModule; the unit formatter slot gets
        // getHomeApplianceModuleUnitContext().
        return new WasherDryerViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceModuleUnitContext(), dao, resourceHelper, context, bootstrapper, fileManager,
                restClient, trackingManager, this, eventBus, globalNotificationManager);
    }
}
