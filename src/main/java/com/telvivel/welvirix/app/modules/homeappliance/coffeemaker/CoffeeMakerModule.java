/*
 * Registers the coffee maker's screens and settings with the shared home appliance module base.
 * The constructor hands every dependency straight to HomeApplianceModule. The base then calls back
 * for the view model, the screen classes, the appliance group, the allowed option keys and the
 * toast's search query levels. Only the coffee maker group is claimed, and the toast's level 2
 * queries depend on the current appliance's location.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.screens.CoffeeMakerSettingsPage;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.screens.CoffeeMakerToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQueries;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

import tracking.TrackingManager;

/**
 * Module for coffee makers: the coffee maker's overview page, its toast and its settings page.
 */
public class CoffeeMakerModule extends HomeApplianceModule<CoffeeMakerViewModel> {

    /**
     * Keeps no dependency of its own; all of them go to the base in the same order.
     */
    public CoffeeMakerModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context,
                             AppContainer bootstrapper, FileStorage fileManager, TrackingManager trackingManager,
                             EventBus eventBus, NotificationSource globalNotificationManager,
                             ModuleDependencies moduleDependencies) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackingManager, eventBus,
                globalNotificationManager, moduleDependencies);
    }

    @Override
    protected CoffeeMakerViewModel getViewModelInstance() {
        // Builds the view model through the base's controller factory.
        return createControllerViewModel();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // The array is raw, hence the unchecked suppression; it lists the overview, toast and
        // settings screens.
        return new Class[]{HomeApplianceOverviewFragment.class, CoffeeMakerToastFragment.class, CoffeeMakerSettingsPage.class};
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        return new HomeApplianceGroup[]{HomeApplianceGroup.COFFEE_MAKER};
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // These are the most option keys this module allows: estimated total time, progress and
        // remaining time.
        return new String[]{"BSH.Common.Option.EstimatedTotalProgramTime", "BSH.Common.Option.ProgramProgress",
                "BSH.Common.Option.RemainingProgramTime"};
    }

    @Override
    protected QueryLevels getToastConfiguration() {
        // laundryQuery gives the coffee maker's toast.
        QueryLevels queryLevels = new QueryLevels();
        // The location is read straight from this appliance, so the appliance must be set before
        // the toast is configured.
        HomeAppliance2 homePrilaBex = getHomePrilaBex();
        // Level 1 pairs the query from laundryQuery with the coffee recipe query, and neither
        // depends on the appliance.
        queryLevels.setQueries(1, SearchQueries.laundryQuery(), SearchQueries.coffeeRecipeQuery());
        queryLevels.setQueries(2, SearchQueries.manualQueryByVib(homePrilaBex.getLocation()),
                SearchQueries.recipeQuery());
        return queryLevels;
    }
}
