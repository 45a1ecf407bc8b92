/*
 * Registers the hob's screens and settings with the shared home appliance module base. The
 * constructor passes every dependency unchanged to HomeApplianceModule. The base then calls back
 * for the view model, the five screen classes, the hob group, the allowed option keys and the
 * toast's query levels. Both toast levels read the current appliance: level 1 uses its category
 * and level 2 uses its location.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.hob.overview.HobOverviewModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.overview.HobSettingsSections;
import com.telvivel.welvirix.app.modules.homeappliance.hob.overview.HobSubSettings;
import com.telvivel.welvirix.app.modules.homeappliance.hob.overview.HobToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQueries;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

import tracking.TrackingManager;

/**
 * Module for hobs: the hob's overview page, its control screen (HobOverviewModule with the hob
 * view), its toast and its settings screens.
 */
public class HobModule extends HomeApplianceModule<HobViewModel> {

    /**
     * Keeps no state; every dependency goes to the base in the same order.
     */
    public HobModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context,
                     AppContainer bootstrapper, FileStorage fileManager, TrackingManager trackingManager,
                     EventBus eventBus, NotificationSource globalNotificationManager,
                     ModuleDependencies moduleDependencies) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackingManager, eventBus,
                globalNotificationManager, moduleDependencies);
    }

    @Override
    protected HobViewModel getViewModelInstance() {
        // Builds the view model through the base's controller factory.
        return createControllerViewModel();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // The array is raw, hence the unchecked suppression; beside the overview and toast it
        // lists the control screen and two settings screens.
        return new Class[]{HomeApplianceOverviewFragment.class, HobOverviewModule.class, HobToastFragment.class,
                HobSettingsSections.class, HobSubSettings.class};
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        return new HomeApplianceGroup[]{HomeApplianceGroup.HOB};
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Allows at most four option keys: duration, elapsed time, progress and remaining time.
        return new String[]{"BSH.Common.Option.Duration", "BSH.Common.Option.ElapsedProgramTime",
                "BSH.Common.Option.ProgramProgress", "BSH.Common.Option.RemainingProgramTime"};
    }

    @Override
    protected QueryLevels getToastConfiguration() {
        QueryLevels queryLevels = new QueryLevels();
        // Fetched once so both levels below use the same appliance; a null result would throw at
        // the first getter call.
        HomeAppliance2 homePrilaBex = getHomePrilaBex();
        // Level 1 joins the general appliance query with a cooking query keyed by the appliance's
        // category.
        queryLevels.setQueries(1, SearchQueries.applianceQuery(),
                SearchQueries.cookingQueryByApplianceId(homePrilaBex.getCategory()));
        // Level 2 looks up manuals by the appliance's location and adds the recipe query.
        queryLevels.setQueries(2, SearchQueries.manualQueryByVib(homePrilaBex.getLocation()),
                SearchQueries.recipeQuery());
        return queryLevels;
    }
}
