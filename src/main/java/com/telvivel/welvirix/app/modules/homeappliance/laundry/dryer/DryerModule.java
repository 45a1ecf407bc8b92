/*
 * Configures the dryer module: the feature keys it relies on, the option keys it accepts, the
 * pages it shows, its toast layout and its easy start settings. The view model comes from the
 * controller through createViewModel, which getViewModelInstance calls, so a subclass can change
 * the model by overriding createViewModel alone. The accepted option keys include those that
 * DryerHints and DryerItemFactory handle, such as load recommendation, gentle, VarioPerfect,
 * wrinkle guard and drying target.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.LaundryModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.adapters.DryerEasyStartMapping;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.fragments.DryerControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels.DryerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingsFragment;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.toast.ToastConfiguration;
import com.telvivel.welvirix.app.toast.ToastItems;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.ArrayUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

public class DryerModule extends LaundryModule<DryerViewModel> {

    /**
     * Delegates to the protected createViewModel hook instead of building the model itself.
     */
    @Override
    protected DryerViewModel getViewModelInstance() {
        return createViewModel();
    }

    public DryerModule(ResourceHelper resourceHelper, DatabaseManager databaseManager, ServiceApi hcpRestClient, Context context, AppContainer appContainer, FileStorage fileStorage, TrackingManager trackingManager, EventBus eventBus, NotificationSource notificationSource, ModuleDependencies moduleDependencies) {
        super(resourceHelper, databaseManager, hcpRestClient, context, appContainer, fileStorage, trackingManager, eventBus, notificationSource, moduleDependencies);
    }

    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // Array order is the fragment order; an unchecked generic array is needed because Java
        // cannot create arrays of a parameterized Class type.
        // The status page is the appliance's overview page; its control fragment holds the
        // programs and their options.
        return new Class[]{HomeApplianceOverviewFragment.class, DryerControlFragment.class, SettingsFragment.class};
    }

    /**
     * Replaces the laundry default in three ways. Level 1 shows the appliance icon instead of the
     * default icon. Level 2 gets title, brand and label items with equal weights. Level 3 matches
     * the parent layout.
     */
    @Override
    protected ToastConfiguration getToastConfiguration() {
        ToastConfiguration queryLevels = new ToastConfiguration();

        // Every item below reads this one record, fetched once for the whole layout.
        final HomeAppliance2 homePrilaBex = getHomePrilaBex();
        queryLevels.setItems(1, ToastItems.applianceIcon(), ToastItems.labelItem(homePrilaBex.getAlias()));
        queryLevels.setWeights(1, 1f, 1f);
        queryLevels.setItems(2, ToastItems.titleItem(homePrilaBex.getAlias()), ToastItems.brandItem(homePrilaBex.getBrand()), ToastItems.labelItem(homePrilaBex.getAlias()));
        queryLevels.setWeights(2, 1f, 1f, 1f);
        queryLevels.setItems(3, ToastItems.brandLogoItem(homePrilaBex.getBrand()), ToastItems.typeItem(homePrilaBex.getFirmware()), ToastItems.nameItem(homePrilaBex.getAlias()));
        queryLevels.setWeights(3, 0.25f, 0.25f, 1f);

        return queryLevels;
    }

    /**
     * Seventeen keys covering operation state, the program lifecycle commands, progress and
     * remaining time, the dryer process phase and the root lists. The trailing comma before the
     * closing brace is legal in a Java array initializer.
     */
    @Override
    public String[] requiredFeatureKeys() {
        return new String[]{"BSH.Common.Status.OperationState",
                "BSH.Common.Event.ProgramFinished", "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.PauseProgram", "BSH.Common.Command.ResumeProgram",
                "BSH.Common.Command.AbortProgram",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.ProgramProgress",
                "LaundryCare.Dryer.Option.ProcessPhase",
                "BSH.Common.Root.ActiveProgram", "BSH.Common.Root.SelectedProgram",
                "BSH.Common.Root.StatusList", "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList", "BSH.Common.Root.CommandList",
                "BSH.Common.Root.OptionList", "BSH.Common.Root.ProgramGroup", };
    }

    /**
     * Nineteen option keys, passed as a single array to ArrayUtils.concat. ProgramProgress,
     * RemainingProgramTime and ProcessPhase also appear in requiredFeatureKeys.
     */
    @Override
    public String[] maximallyAllowedOptionKeys() {
        return ArrayUtils.concat(new String[]{
                "BSH.Common.Option.Duration",
                "BSH.Common.Option.EstimatedTotalProgramTime",
                "BSH.Common.Option.FinishInRelative",
                "BSH.Common.Option.FlexFinishInRelative",
                "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime",
                "BSH.Common.Option.RemainingProgramTimeIsEstimated",
                "LaundryCare.Common.Option.LoadRecommendation",
                "LaundryCare.Common.Option.LowTemperatureHygiene",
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
        });
    }

    /**
     * Builds the dryer's view model; the appliance's controller builds it.
     */
    protected DryerViewModel createViewModel() {
        return createControllerViewModel();
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Lists only the DRYER group.
        return new HomeApplianceGroup[]{HomeApplianceGroup.DRYER};
    }

    @Override
    public StringResolver getEasyStartImageMappingAdapter() {
        // A new DryerEasyStartMapping is created per call, and since it holds no fields, instances
        // are interchangeable.
        return new DryerEasyStartMapping();
    }

    @Override
    public String getEasyStartRestEndpoint() {
        // Returned as a fixed path string, the same for every dryer.
        return "/easyStart/drying";
    }
}
