/*
 * Registers fridge-freezer appliances with the module framework on top of
 * RefrigerationBaseAdapter, using VacationModeOverview as the view model type. Compared with
 * FreezerModule, it adds the camera toast screen and declares the feature keys the appliance must
 * offer. getViewModelInstance builds a new VacationModeOverview on every call from the module's
 * appliance, appliance data, unit context and inherited services. It passes the module itself,
 * which is why screens such as FridgeFreezerToastFragment can cast the module's view model back to
 * VacationModeOverview.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer2;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.fragments.FridgeFreezerFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.fragments.FridgeFreezerToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.overview.VacationModeOverview;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationSettingsSections;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationStatusController;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

public class FridgeFreezerModule extends RefrigerationBaseAdapter<VacationModeOverview> {

    public FridgeFreezerModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context,
                               AppContainer bootstrapper, FileStorage fileStorage, TrackingManager trackingManager, EventBus eventBus,
                               NotificationSource globalNotificationManager, ModuleDependencies moduleDependencies) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileStorage, trackingManager, eventBus,
                globalNotificationManager, moduleDependencies);
    }

    /**
     * Five screens are registered: overview, fridge-freezer sections, status, settings and the
     * camera toast. The unchecked suppression covers the raw Class array.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        return new Class[]{HomeApplianceOverviewFragment.class, FridgeFreezerFragment.class, RefrigerationStatusController.class,
                RefrigerationSettingsSections.class, FridgeFreezerToastFragment.class};
    }

    @Override
    public String[] requiredFeatureKeys() {
        // Ten keys: connection and door status, the software update event, the acknowledge and
        // reject event commands, Wi-Fi deactivation, and the four root lists for statuses,
        // settings, events and commands.
        return new String[]{
                "BSH.Common.Status.BackendConnected",
                "BSH.Common.Status.DoorState",
                "BSH.Common.Event.SoftwareUpdateAvailable",
                "BSH.Common.Command.AcknowledgeEvent",
                "BSH.Common.Command.RejectEvent",
                "BSH.Common.Command.DeactivateWiFi",
                "BSH.Common.Root.StatusList",
                "BSH.Common.Root.SettingList",
                "BSH.Common.Root.EventList",
                "BSH.Common.Root.CommandList"
        };
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Empty, so no option keys are allowed for this module.
        return new String[0];
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only FRIDGE_FREEZER matches; plain freezers are served by FreezerModule.
        return new HomeApplianceGroup[]{HomeApplianceGroup.FRIDGE_FREEZER};
    }

    protected VacationModeOverview createViewModel() {
        // Argument order must match the VacationModeOverview constructor.
        // getHomeApplianceModuleUnitContext and actionManager sit in the same slots as in
        // FreezerModule's view model.
        return new VacationModeOverview(getHomeAppliance(),getHomePrilaBex(), getHomeApplianceModuleUnitContext(),
                dao, resourceHelper, context, bootstrapper, fileManager, restClient, trackingManager,this,eventBus, globalNotificationManager, actionManager);
    }

    @Override
    protected VacationModeOverview getViewModelInstance() {
        // A fresh instance is built on each call; nothing is cached here.
        return createViewModel();
    }
}
