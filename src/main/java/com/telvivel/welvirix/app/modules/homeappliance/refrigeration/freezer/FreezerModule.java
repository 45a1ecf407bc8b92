/*
 * Wires a freezer appliance into the module framework: the constructor hands every shared service
 * to RefrigerationBaseAdapter, and the overrides tell the base which screens to show, which
 * appliance group it serves and how to build its view model. getViewModelInstance builds a fresh
 * FreezerViewModel from the module's appliance, appliance data and unit context plus the inherited
 * services. It also passes the module itself, so the view model can reach back to it. Unlike
 * FridgeFreezerModule, requiredFeatureKeys is left to the base class and no toast screen is
 * registered.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.fragments.FreezerFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.viewmodels.FreezerViewModel;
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

public class FreezerModule extends RefrigerationBaseAdapter<FreezerViewModel> {

    public FreezerModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context,
                         AppContainer bootstrapper, FileStorage fileStorage, TrackingManager trackingManager, EventBus eventBus,
                         NotificationSource globalNotificationManager, ModuleDependencies moduleDependencies) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileStorage, trackingManager, eventBus,
                globalNotificationManager, moduleDependencies);
    }

    /**
     * Four screens are registered here: overview, freezer sections, status and settings. The
     * unchecked suppression is needed because a generic Class array cannot be created directly, so
     * a raw array is returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        return new Class[]{HomeApplianceOverviewFragment.class, FreezerFragment.class, RefrigerationStatusController.class,
                RefrigerationSettingsSections.class};
    }

    @Override
    protected FreezerViewModel getViewModelInstance() {
        // Each call builds a new view model rather than returning a cached one.
        return createViewModel();
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // An empty array, so no option keys are allowed for this module.
        return new String[0];
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        // Only the FREEZER group matches; fridge-freezers are served by FridgeFreezerModule.
        return new HomeApplianceGroup[]{HomeApplianceGroup.FREEZER};
    }

    protected FreezerViewModel createViewModel() {
        // getHomeApplianceModuleUnitContext fills the unitFormatter parameter and actionManager
        // fills moduleDependencies, so this argument order must match the FreezerViewModel
        // constructor exactly.
        return new FreezerViewModel(getHomeAppliance(),getHomePrilaBex(), getHomeApplianceModuleUnitContext(),
                dao, resourceHelper, context, bootstrapper, fileManager, restClient, trackingManager,this,eventBus, globalNotificationManager, actionManager);
    }
}
