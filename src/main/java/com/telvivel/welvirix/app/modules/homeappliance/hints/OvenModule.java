/*
 * Configures the oven module on top of HomeApplianceModule: it lists the fragment classes shown
 * for an oven, the feature keys the appliance must offer, the option keys it may use, its single
 * appliance group and the weighted search queries used for toasts. The base class gets its view
 * model through getViewModelInstance, which goes through createViewModel to
 * createControllerViewModel. The allowed option keys depend on a feature toggle read on each call,
 * so two calls can return different arrays. getToastConfiguration reads location, firmware and
 * category from the appliance data and spreads queries over three levels, and the first level
 * changes in demo mode.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hints;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.settings2.ApplianceSettingsGroups;
import com.telvivel.welvirix.app.modules.homeappliance.settings2.GeneralSettingsTabs;
import com.telvivel.welvirix.app.modules.homeappliance.settings2.LightSourceFragment;
import com.telvivel.welvirix.app.modules.homeappliance.settings2.StatusIndicatorPresenter;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQueries;
import com.telvivel.welvirix.app.search.SearchQuery;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OvenModule extends HomeApplianceModule<OvenViewModel> {

    private static final Logger log = LoggerFactory.getLogger(OvenModule.class);

    /**
     * Delegates to createViewModel, so a subclass that overrides createViewModel also changes the
     * instance the base class receives here.
     */
    @Override
    protected OvenViewModel getViewModelInstance() {
        return createViewModel();
    }

    /**
     * Passes every dependency unchanged to the base class; the module keeps no state of its own.
     */
    public OvenModule(ResourceHelper resourceHelper, DatabaseManager databaseManager, ServiceApi serviceApi,
            Context context, AppContainer appContainer, FileStorage fileStorage, TrackingManager trackingManager,
            EventBus eventBus, NotificationSource notificationSource,
            ModuleDependencies globalNotificationManager) {
        super(resourceHelper, databaseManager, serviceApi, context, appContainer, fileStorage, trackingManager,
                eventBus, notificationSource, globalNotificationManager);
    }

    /**
     * Java cannot create an array of a generic type, so a raw Class array is built and the
     * unchecked warning is suppressed.
     */
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        //noinspection unchecked
        return new Class[]{
                HomeApplianceOverviewFragment.class,
                LightSourceFragment.class,
                StatusIndicatorPresenter.class,
                GeneralSettingsTabs.class,
                ApplianceSettingsGroups.class
        };
    }

    /**
     * Builds a new array on each call and holds only common program keys (commands, events,
     * options, root lists, one setting and statuses), with no oven-specific key.
     */
    @Override
    public String[] requiredFeatureKeys() {
        return new String[]{
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.DeactivateRemoteControl",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "BSH.Common.Command.PauseProgram",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Command.ResumeProgram",
                "BSH.Common.Event.ProgramFinished",
                "BSH.Common.Option.ElapsedProgramTime",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Root.ActiveProgram",
                "BSH.Common.Root.CommandList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.OptionList",
                "BSH.Common.Root.ProgramGroup",
                "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Setting.AllowBackendConnection",
                "BSH.Common.Status.BackendConnected",
                "BSH.Common.Status.OperationState",
        };
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and its add would throw UnsupportedOperationException when the toggle branch below
        // appends. The base list has 18 keys.
        final ArrayList<String> allowedOptionKeyList = new ArrayList<>(Arrays.asList(
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.ElapsedProgramTime",
                "BSH.Common.Option.FinishInRelative",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.StartInRelative",
                "Cooking.Oven.Option.FastPreHeat",
                "Cooking.Oven.Option.Level",
                "Cooking.Oven.Option.DalleBexTemperature",
                "Cooking.Oven.Option.DalleBexTemperatureFahrenheit",
                "Cooking.Oven.Option.MicrowavePower",
                "Cooking.Oven.Option.PyrolysisLevel",
                "Cooking.Oven.Option.SetpointTemperature",
                "Cooking.Oven.Option.SetpointTemperatureFahrenheit",
                "Cooking.Oven.Option.SteamAssistLevel",
                "Cooking.Oven.Option.SubsequentCookingDuration",
                "Cooking.Oven.Option.UsedHeatingMode",
                "Cooking.Oven.Option.Weight"));
        // The toggle value is cast to Boolean and unboxed, so it must hold a non-null Boolean.
        // When it is true, seven keys are appended and the array grows from 18 to 25 entries,
        // among them Saved, ProgramName and CurrentInstruction, which OvenHints reads for its
        // custom-program hints.
        if((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Gaggenau.Oven").get()) {
            allowedOptionKeyList.add("Cooking.Oven.Option.RotarySpit");
            allowedOptionKeyList.add("Cooking.Oven.Option.QuickRoast");
            allowedOptionKeyList.add("Cooking.Oven.Option.DalleBexTemperatureV2");
            allowedOptionKeyList.add("Cooking.Oven.Option.Save");
            allowedOptionKeyList.add("Cooking.Oven.Option.Saved");
            allowedOptionKeyList.add("Cooking.Oven.Option.ProgramName");
            allowedOptionKeyList.add("Cooking.Oven.Option.CurrentInstruction");
        }
        // Converts the list back to the String array the override must return.
        return CollectionUtils.toTypedArray(allowedOptionKeyList, String[].class);
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        return new HomeApplianceGroup[]{HomeApplianceGroup.OVEN};
    }

    /**
     * Builds a new view model on each call; the appliance's controller builds it.
     */
    protected OvenViewModel createViewModel() {
        return createControllerViewModel();
    }

    @Override
    protected QueryLevels getToastConfiguration() {
        // Each applyWeights call passes one weight per query set on the same level, in the same
        // order. For example, level 2 weights the cooking category query 1.0, the location-based
        // cooking query 0.5 and the recipe query 1.0.
        QueryLevels queryLevels = new QueryLevels();
        // Every branch below dereferences haData, so the appliance data must be present before
        // toasts are configured. Its location feeds the Vibs and Vib queries, its firmware feeds
        // the HaType queries and its category feeds the ApplianceId queries.
        HomeAppliance2 haData = getHomePrilaBex();
        // Demo mode is checked on every call. When it is on, ovenQuery is put in front with weight
        // 1.0, and the remaining three queries keep the same weights as outside demo mode: 0.2,
        // 1.0 and 1.0.
        if (DemoModeController.isRunning()) {
            queryLevels.setQueries(1, SearchQueries.ovenQuery(),
                    SearchQueries.manualQueryByVibs(CollectionUtils.listOf(haData.getLocation())),
                    SearchQueries.manualQueryByHaType(haData.getFirmware()),
                    SearchQueries.cookingQueryByApplianceId(haData.getCategory()));
            queryLevels.applyWeights(1, 1.0f, 0.2f, 1.0f, 1.0f);
        } else {
            queryLevels.setQueries(1,
                    SearchQueries.manualQueryByVibs(CollectionUtils.listOf(haData.getLocation())),
                    SearchQueries.manualQueryByHaType(haData.getFirmware()),
                    SearchQueries.cookingQueryByApplianceId(haData.getCategory()));
            queryLevels.applyWeights(1, 0.2f, 1.0f, 1.0f);
        }

        queryLevels.setQueries(2, SearchQueries.cookingCategoryQuery(),
                SearchQueries.cookingQueryByVibs(CollectionUtils.listOf(haData.getLocation())),
                SearchQueries.recipeQuery());
        queryLevels.applyWeights(2, 1.0f, 0.5f, 1.0f);

        // Level 3 gives the accessory and appliance-type queries a quarter of the weight of the
        // content query (0.25 each against 1.0).
        queryLevels.setQueries(3, SearchQueries.accessoryQueryByVib(haData.getLocation()),
                SearchQueries.haTypeQuery(haData.getFirmware()),
                SearchQueries.contentQueryByApplianceId(haData.getCategory()));
        queryLevels.applyWeights(3, 0.25f, 0.25f, 1.0f);

        return queryLevels;
    }

}
