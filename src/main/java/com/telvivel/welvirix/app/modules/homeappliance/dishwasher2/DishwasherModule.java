/*
 * Wires the dishwasher appliance group into the generic HomeApplianceModule and reuses the view
 * model and EasyStart mapping from the dishwasher package. The constructor forwards every
 * dependency to the base class. The inherited fields dao, context, restClient and the others are
 * then read in createViewModel, and getViewModelInstance delegates to it. The remaining overrides
 * return fixed configuration: fragment classes, required feature keys, the allowed option keys,
 * the supported group, the EasyStart mapping and endpoint, and three levels of search queries
 * whose first level changes in demo mode.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher2;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapter.DishwasherEasyStartImageMapping;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.DishwasherViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.settings.GeneralSettingsSection;
import com.telvivel.welvirix.app.modules.homeappliance.settings.ProgramStatusView;
import com.telvivel.welvirix.app.modules.homeappliance.settings.SettingsAdapterModule;
import com.telvivel.welvirix.app.modules.homeappliance.settings.TimeSettingsSection;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQueries;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

public class DishwasherModule extends HomeApplianceModule<DishwasherViewModel> {

    @Override
    protected DishwasherViewModel getViewModelInstance() {
        return createViewModel();
    }

    public DishwasherModule(final ResourceHelper resourceHelper,
                            final DatabaseManager databaseManager,
                            final ServiceApi restClient,
                            final Context context,
                            final AppContainer bootstrapper,
                            final FileStorage fileManager,
                            final TrackingManager trackingManager,
                            final EventBus eventBus,
                            final NotificationSource globalNotificationManager,
                            final ModuleDependencies dependencies) {
        // All arguments go unchanged to the base constructor, which owns the fields used later in
        // createViewModel.
        super(resourceHelper, databaseManager, restClient, context, bootstrapper, fileManager,
                trackingManager, eventBus, globalNotificationManager , dependencies);
    }

    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // Java cannot create arrays of a generic type, so a raw Class array is returned for the
        // generic return type.
        return new Class[]{
                HomeApplianceOverviewFragment.class,
                SettingsAdapterModule.class,
                ProgramStatusView.class,
                GeneralSettingsSection.class,
                TimeSettingsSection.class
        };
    }

    @Override
    protected QueryLevels getToastConfiguration() {
        QueryLevels config = new QueryLevels();
        // The appliance data must not be null, because its location, firmware and category getters
        // are called unconditionally in both branches.
        HomeAppliance2 haData = getHomePrilaBex();

        // Demo mode adds hoodQuery ahead of the other three level-1 queries. In each branch the
        // weight list has as many values as the queries set for the level: four values in demo
        // mode, three otherwise.
        if(DemoModeController.isRunning()){
            config.setQueries(1,
                    SearchQueries.hoodQuery(),
                    SearchQueries.serviceInfoQueryByVib(haData.getLocation()),
                    SearchQueries.manualQueryByHaType(haData.getFirmware()),
                    SearchQueries.cookingQueryByApplianceId(haData.getCategory()));
            config.applyWeights(1, 1.0f, 0.4f, 1.0f, 1.0f);
        } else {
            config.setQueries(1,
                    SearchQueries.serviceInfoQueryByVib(haData.getLocation()),
                    SearchQueries.manualQueryByHaType(haData.getFirmware()),
                    SearchQueries.cookingQueryByApplianceId(haData.getCategory()));
            config.applyWeights(1, 0.4f, 1.0f, 1.0f);
        }
        // Level 2 gets two queries and no applyWeights call in this method.
        config.setQueries(2,
                SearchQueries.manualsQueryByVib(haData.getLocation()),
                SearchQueries.cookingStepQuery());
        config.setQueries(3,
                SearchQueries.accessoryQueryByVib(haData.getLocation()),
                SearchQueries.haTypeQuery(haData.getFirmware()),
                SearchQueries.contentQueryByApplianceId(haData.getCategory()));
        // There are three weights for the three level-3 queries, the first two being 0.25 and the
        // last 1.0.
        config.applyWeights(3, 0.25f, 0.25f, 1.0f);
        return config;
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Of the 25 keys, only the program phase key is dishwasher-specific. The drying phase hint
        // reads that key together with the operation state key, which is also listed.
        return new String[]{
                "BSH.Common.Command.DeactivateWiFi",
                "BSH.Common.Setting.AllowBackendConnection",
                "BSH.Common.Status.BackendConnected",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Status.WiFiSignalStrength",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup",
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Status.RemoteControlStartAllowed",
                "BSH.Common.Status.RemoteControlActive",
                "BSH.Common.Setting.PowerState",
                "BSH.Common.Event.ProgramFinished",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Event.ProgramAborted",
                "BSH.Common.Status.OperationState",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "Dishcare.Dishwasher.Status.ProgramPhase"
        };
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // The 19 keys include every option that DishwasherHints shows a hint for, from
        // BrillianceDry to HolidayMode.
        return new String[]{
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.EnergyForecast",
                "BSH.Common.Option.WaterForecast",
                "BSH.Common.Option.StartInRelative",
                "BSH.Common.Option.FlexStartInRelative",
                "BSH.Common.Option.RemainingProgramTimeIsEstimated",
                "Dishcare.Dishwasher.Option.EnergySafe",
                "Dishcare.Dishwasher.Option.ExtraDry",
                "Dishcare.Dishwasher.Option.SanitationUC",
                "Dishcare.Dishwasher.Option.HygienePlus",
                "Dishcare.Dishwasher.Option.HalfLoad",
                "Dishcare.Dishwasher.Option.DelicateBasket",
                "Dishcare.Dishwasher.Option.IntensivZone",
                "Dishcare.Dishwasher.Option.VarioSpeedPlus",
                "Dishcare.Dishwasher.Option.BrillianceDry",
                "Dishcare.Dishwasher.Option.HolidayMode",
                "Dishcare.Dishwasher.Option.ZeoliteDry",
                "Dishcare.Dishwasher.Option.ExtraRinse"
        };
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only the dishwasher group is returned, so this module matches no other appliance type.
        return new HomeApplianceGroup[]{HomeApplianceGroup.DISHWASHER};
    }

    protected DishwasherViewModel createViewModel() {
        // The module passes itself as an argument, next to the inherited context, dao and
        // services, so the view model can reach back into it.
        return new DishwasherViewModel(getHomeAppliance(),
                getHomePrilaBex(),
                getHomeApplianceModuleUnitContext(),
                dao,
                resourceHelper,
                context,
                bootstrapper,
                fileManager,
                restClient,
                trackingManager,
                this,
                eventBus,
                globalNotificationManager);
    }

    @Override
    public StringResolver getEasyStartImageMappingAdapter() {
        // The mapping holds no state, so returning a new instance per call behaves the same as
        // sharing one.
        return new DishwasherEasyStartImageMapping();
    }

    @Override
    public String getEasyStartRestEndpoint() {
        // A fixed relative path is returned, used together with the mapping above for EasyStart.
        return "/easyStart/dishwashing";
    }
}
