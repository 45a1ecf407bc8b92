/*
 * Hood appliance module that tells the shared HomeApplianceModule base which view model to build,
 * which option and feature keys apply, which appliance group it serves and which fragments make up
 * its screens. It also supplies a three-level search configuration built from the record returned
 * by getHomePrilaBex. The constructor forwards every dependency unchanged to the base, and
 * createViewModel later passes many of those inherited fields on to HoodViewModel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood2;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.hood.fragment.HeatLampFragment;
import com.telvivel.welvirix.app.modules.homeappliance.hood.fragment.HoodSettingsGroups;
import com.telvivel.welvirix.app.modules.homeappliance.hood.fragment.HoodSettingsSections;
import com.telvivel.welvirix.app.modules.homeappliance.hood.fragment.HoodStatusFragment;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQueries;
import com.telvivel.welvirix.app.search.SearchQuery;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Module class for Hood devices
 */
public class HoodModule extends HomeApplianceModule<HoodViewModel> {

   public HoodModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context,
         AppContainer bootstrapper,        FileStorage fileManager, TrackingManager trackingManager,
         EventBus eventBus, NotificationSource globalNotificationManager,
         ModuleDependencies moduleDependencies) {
      super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackingManager, eventBus,
            globalNotificationManager, moduleDependencies);
   }

   @Override
   protected HoodViewModel getViewModelInstance() {
      // Delegates to createViewModel, which constructs with new, so each call yields a fresh
      // HoodViewModel.
      return createViewModel();
   }

   @Override
   public String[] maximallyAllowedOptionKeys() {
      // Seven option keys: duration, elapsed time, progress and remaining time, plus the three
      // hood options that HoodDataSourceCombiners groups into its venting combiner.
      return new String[] { "BSH.Common.Option.Duration", "BSH.Common.Option.ElapsedProgramTime",
            "BSH.Common.Option.ProgramProgress", "BSH.Common.Option.RemainingProgramTime",
            "Cooking.Common.Option.Hood.Boost", "Cooking.Common.Option.Hood.IntensiveLevel", "Cooking.Common.Option.Hood.VentingLevel" };
   }

   @Override
   public HomeApplianceGroup[] supportedGroups() {
      // Only the HOOD group is listed.
      return new HomeApplianceGroup[] { HomeApplianceGroup.HOOD };
   }

   /**
    * Needed because Java forbids creating generic arrays, so a raw Class array is returned as the
    * generic array type.
    */
   @SuppressWarnings("unchecked")
   @Override
   protected Class<? extends ModuleFragment>[] getFragmentClasses() {
      // Lists five fragments: the shared overview, the heat lamp control, the status fragment and
      // the two settings fragments.
      return new Class[] { HomeApplianceOverviewFragment.class, HeatLampFragment.class, HoodStatusFragment.class,
            HoodSettingsSections.class, HoodSettingsGroups.class };
   }

   /**
    * Passes this module as one argument, so the view model receives a reference to the module that
    * created it.
    */
   protected HoodViewModel createViewModel() {
      return new HoodViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceModuleUnitContext(), dao,
            resourceHelper, context, bootstrapper, fileManager, restClient, trackingManager, this, eventBus, globalNotificationManager);
   }

   @Override
   protected QueryLevels getToastConfiguration() {
      QueryLevels queryLevels = new QueryLevels();

      // Read once and reused. Every query below that needs appliance data takes it from this
      // record, so it must not be null here.
      HomeAppliance2 homePrilaBex = getHomePrilaBex();

      // Each level gets its queries and then a weight array with one entry per query, in the same
      // order; both level 1 queries weigh 1.
      int primaryQueryLevel = 1;
      queryLevels.setQueries(primaryQueryLevel, new SearchQuery[] {
            SearchQueries.applianceQuery(),
            SearchQueries.cookingQueryByApplianceId(homePrilaBex.getCategory()) });
      queryLevels.applyWeights(primaryQueryLevel, new float[] { 1f, 1f });

      int secondaryQueryLevel = 2;
      queryLevels.setQueries(secondaryQueryLevel, new SearchQuery[] {
            SearchQueries.manualQueryByVib(homePrilaBex.getLocation()),
            SearchQueries.serviceInfoQuery(),
            SearchQueries.cookingCategoryQuery(),
            SearchQueries.recipeQuery() });
      // All four level 2 queries get the same weight of 1.
      queryLevels.applyWeights(secondaryQueryLevel, new float[] { 1f, 1f, 1f, 1f });

      int tertiaryQueryLevel = 3;
      queryLevels.setQueries(tertiaryQueryLevel, new SearchQuery[] {
            SearchQueries.accessoryQueryByVib(homePrilaBex.getLocation()),
            SearchQueries.haTypeQuery(homePrilaBex.getFirmware()),
            SearchQueries.contentQueryByApplianceId(homePrilaBex.getCategory()) });
      // At level 3 the accessory and type queries get 0.25 each and the content query gets 1, so
      // the content query weighs four times either of the others.
      queryLevels.applyWeights(tertiaryQueryLevel, new float[] { 0.25f, 0.25f, 1f });

      return queryLevels;
   }

   @Override
   public String[] requiredFeatureKeys() {
      // Fifteen keys covering the connection, the active and selected program, operation and
      // remote-control state, the duration and progress options, the software update event, the
      // acknowledge and reject commands and the four root lists.
      return new String[] {
                            "BSH.Common.Status.BackendConnected",
                            "BSH.Common.Root.ActiveProgram",
                            "BSH.Common.Root.SelectedProgram",
                            "BSH.Common.Status.OperationState",
                            "BSH.Common.Status.RemoteControlActive",
                            "BSH.Common.Status.RemoteControlStartAllowed",
                            "BSH.Common.Option.Duration",
                            "BSH.Common.Option.ProgramProgress",
                            "BSH.Common.Event.SoftwareUpdateAvailable",
                            "BSH.Common.Command.AcknowledgeEvent",
                            "BSH.Common.Command.RejectEvent",
                            "BSH.Common.Root.StatusList",
                            "BSH.Common.Root.SettingList",
                            "BSH.Common.Root.EventList",
                            "BSH.Common.Root.CommandList",
      };
   }

}
