/*
 * Settings module. It supplies the tab, navigation and region resources, lists its region and
 * content fragments, and builds the module view model from the services passed to its constructor.
 * Each created view model is held only weakly, so setMenuItem can push a navigation menu into the
 * live one without keeping it alive. A menu set earlier is passed in at construction time instead.
 * getToastConfiguration builds three search query levels from the currently selected settings
 * item, with appliance-specific queries when that item is an ApplianceOverviewItem.
 */
package com.telvivel.welvirix.app.modules.content.settings;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.region.SettingsRegionFragment;
import com.telvivel.welvirix.app.modules.content.settings.providers.ApplianceOverviewItem;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQueries;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SettingsModule extends AbstractModule<SettingsViewModel> {

    private final Context context;
    private final EventBus eventBus;

    private final HubManager localization;
    private final Localization localizationService;
    private final FileStorage fileStorage;
    private final BackendSelector localizationHelper;
    private final ModuleManager moduleRegistry;
    private final PermissionService remoteNotificationSettings;
    private final TrackingManager trackingManager;
    private final RemoteNotificationManager remoteNotifications;
    private final ModuleDependencies analytics;
    private final AppContainer appContext;
    /**
     * Points to the most recently created view model and is null until createViewModel first runs.
     */
    private WeakReference<SettingsViewModel> viewModelRef;

    /**
     * Null until setMenuItem is called. createViewModel passes the current value, so a menu set
     * before creation still reaches the view model.
     */
    private NavigationMenuViewModel menuItem;
    /**
     * Created once per module and passed to every view model this module builds, so all of them
     * share the same account observable, which getDaoSubject also returns.
     */
    private final ObservableValue<Account> daoSubject = BaseObservable.create();


    @Override
    protected SettingsViewModel getViewModelInstance() {
        // Each call builds a new view model and replaces the weak reference.
        return createViewModel();
    }

    public SettingsModule(ResourceHelper helper, DatabaseManager daoService, ServiceApi restClient, AppContainer appContext,
                          Context context, EventBus eventBus, HubManager localization, Localization localizationService, FileStorage fileStorage,
                          BackendSelector localizationHelper, ModuleManager moduleRegistry, PermissionService remoteNotificationSettings,
                          TrackingManager trackingManager, RemoteNotificationManager remoteNotifications, ModuleDependencies analytics) {
        super(helper, daoService, restClient);
        this.context = context;
        this.eventBus = eventBus;
        this.localization = localization;
        this.localizationService = localizationService;
        this.fileStorage = fileStorage;
        this.localizationHelper = localizationHelper;
        this.moduleRegistry = moduleRegistry;
        this.remoteNotificationSettings = remoteNotificationSettings;
        this.trackingManager = trackingManager;
        this.remoteNotifications = remoteNotifications;
        this.analytics = analytics;
        this.appContext =appContext;
    }

    @Override
    public int getLayoutIdentifier() {
        return 0;
    }

    @Override
    public int getDarkRegionColorId() {
        return super.getDarkRegionColorId();
    }

    @Override
    public int getRegionColorId() {
        return R.color.gray6;
    }


    @Override
    public int getTabIconId() {
        return R.drawable.settings_tabbar_button_icon;
    }

    @Override
    public int getTabStringId() {
        return R.string.navigation_settings_parent_cell_title;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // The unchecked suppression is needed because Java cannot create a generic array, so a raw
        // Class array is returned.
        return new Class[]{SettingsRegionFragment.class, SettingsContentFragment.class};
    }


    protected SettingsViewModel createViewModel() {

        SettingsViewModel  viewModel = new SettingsViewModel(dao,
                resourceHelper,
                context,
                eventBus,
                restClient,
                appContext.getLoginController(),
                daoSubject,
                localization,
                localizationService,
                fileStorage,
                this.menuItem,
                localizationHelper,
                moduleRegistry,
                remoteNotificationSettings,
                trackingManager,
                remoteNotifications,
                analytics);
        // Only the latest instance is tracked, so setMenuItem updates that one and none created
        // before it.
        viewModelRef = new WeakReference<>(viewModel);
        return viewModel;
    }

    @Override
    public int getNavigationIconId() {
        return R.drawable.settings_small_icon;
    }

    @Override
    public int getNavigationMenuTextId() {
        return R.string.navigation_settings_parent_cell_title;
    }

    @Override
    protected QueryLevels getToastConfiguration() {
        QueryLevels levels = new QueryLevels();

        com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel baseSettingsItem =
                ((SettingsViewModel) getViewModel()).getSelectedSettingViewModel().get();



        // A null or non-appliance selection fails this test and gets the general service and
        // content queries below.
        if (baseSettingsItem instanceof ApplianceOverviewItem) {
            ApplianceOverviewItem item = (ApplianceOverviewItem) baseSettingsItem;
            HomeApplianceViewModel viewModel = item
                    .getAppliance();

            // Level 1 holds the appliance-id query, level 2 the cooking and manual queries, and
            // level 3 the accessory, appliance-type and content queries. All of them are keyed on
            // the selected appliance.
            levels.setQueries(1, SearchQueries.queryByApplianceId(viewModel.getHomeApplianceIdentifier()));
            levels.setQueries(2, SearchQueries.cookingQueryByApplianceId(viewModel.getHomeApplianceIdentifier()), SearchQueries.manualQueryByApplianceId
                    (viewModel.getHomeApplianceIdentifier()));
            levels.setQueries(3, SearchQueries.accessoryQueryByVib(viewModel.getHomePrilaBex().getLocation()),
                    SearchQueries.haTypeQuery(viewModel.getHomeApplianceType()),
                    SearchQueries.contentQueryByApplianceId(viewModel.getHomeApplianceIdentifier()));

            // The three weights match the three level 3 queries in order: 0.25 for accessory, 0.25
            // for appliance type and 1 for content.
            levels.applyWeights(3, new float[]{0.25f, 0.25f, 1});
        } else {

            // Without an appliance, each level gets one general query.
            levels.setQueries(1, SearchQueries.serviceInfoQuery());
            levels.setQueries(2, SearchQueries.defaultContentQuery());
            levels.setQueries(3, SearchQueries.contentServiceQuery());

        }

        return levels;
    }

    public void setMenuItem(NavigationMenuViewModel navigationMenuViewModel) {
        this.menuItem = navigationMenuViewModel;
        // Reads the reference once, so a view model collected after the read is still set.
        SettingsViewModel viewModel = viewModelRef != null ? viewModelRef.get() : null;
        if (viewModel != null) {
            // Besides being stored for future view models, the new menu is pushed into the live
            // view model right away.
            viewModel.setNavigationMenu(navigationMenuViewModel);
        }
    }


    /**
     * Returns the same instance every time, so callers observe the same account stream the view
     * models receive.
     */
    public ObservableValue<Account> getDaoSubject() {
        return daoSubject;
    }
}
