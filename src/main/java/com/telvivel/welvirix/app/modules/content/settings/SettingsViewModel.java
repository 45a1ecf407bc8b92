/*
 * Builds the list of settings pages and keeps it current. Streams driven by the signed-in account,
 * the module list, a feature toggle and two signals are combined by observeAllSettings into one
 * sorted list, stored in primarySettingViewModels. observeVisibleSettings then keeps only the
 * pages whose hasAccount emits true and stores them in settingContentViewModels. Both stores
 * override set: replacing the full list shuts down pages that dropped out, and replacing the
 * visible list can, while resumed, navigate back to the settings module. The constructor wires
 * both bindings only after every field is assigned, because the page factories read those fields.
 */
package com.telvivel.welvirix.app.modules.content.settings;

import android.content.Context;

import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.amazondash.IntegratedServicesSettings;
import com.telvivel.welvirix.app.modules.content.settings.appinfo.InformationSettings;
import com.telvivel.welvirix.app.modules.content.settings.debug.DebugSettingsPage;
import com.telvivel.welvirix.app.modules.content.settings.personaldata.AccountSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.providers.ApplianceOverviewItem;
import com.telvivel.welvirix.app.modules.content.settings.pushnotifications.PushNotificationSettingsPage;
import com.telvivel.welvirix.app.modules.content.settings.shoppingservices.ShoppingServicesSettingsItem;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SettingsViewModel extends BaseViewModel {

    private static final Logger LOG = LoggerFactory.getLogger(SettingsViewModel.class);

    private static final String DETAILED_SETTINGS_PATH = "settings/DetailedSettings.json";

    /**
     * Caches the Observable handed out by observeSettingContentViewModels under a string key;
     * cleared in shutdown.
     */
    private final ObservableCache subscriptions = new com.telvivel.welvirix.app.activity.ObservableCache();

    private final EventBus eventBus;

    private final ServiceApi restClient;

    private final LoginController loginService;

    private final ObservableValue<Account> homeDaos;

    private final HubManager localizationInfo;

    private final Localization localization;

    private final FileStorage fileStorage;

    /**
     * Composite of the per-appliance change subscriptions made by the latest run of
     * observeApplianceViewModels; it is unsubscribed and replaced on every run so earlier
     * subscriptions stop firing settingsSignal.
     */
    private Subscription subscription;

    /**
     * Appliance overview pages kept across runs of observeApplianceViewModels, which adds missing
     * ones and removes those whose module is gone; the same list instance is emitted each time.
     */
    private final List<ApplianceOverviewItem> applianceViewModels = CollectionUtils.<ApplianceOverviewItem>listOf();

    /**
     * Asset text read once in the constructor and passed to every ApplianceOverviewItem created
     * here.
     */
    private final String detailedSettingsJson;

    /**
     * Fired when a home appliance module finishes initializing, so observeApplianceViewModels runs
     * again and can add that module's page.
     */
    private final Signal<Void> applianceSignal = Signal.create();

    /**
     * Fired when an appliance's change subject emits after its first value, forcing
     * observeAllSettings to rebuild and re-sort the list.
     */
    private final Signal<Void> settingsSignal = Signal.create();

    private final BackendSelector localizer;

    private final ModuleManager moduleManager;

    private final PermissionService connectionService;

    private final TrackingManager trackingManager;

    private final RemoteNotificationManager remoteNotifications;

    private final ModuleDependencies analytics;

    /**
     * Weak handle to the most recent account page, so setNavigationMenu can forward a new menu
     * without keeping a dropped page alive; it refers to null after the account becomes null.
     */
    private WeakReference<AccountSettingsViewModel> contentViewModelRef;

    private NavigationMenuViewModel navigationMenu;

    /**
     * Starts true so no navigation is posted before the first resume; replaceAndNavigate checks
     * it.
     */
    private boolean paused = true;

    /**
     * Every page built by observeAllSettings, in sorted order; set is routed to replaceItems.
     */
    private final ObservableValue<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>> primarySettingViewModels = new BaseObservable<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>>(CollectionUtils.<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>listOf()) {

        @Override
        public void set(List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> value) {
            replaceItems(value);
        }

        public void replaceItems(List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> value) {
            // shutdown settings that are no longer needed
            for (com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel contentViewModel : get()) {
                // contains relies on equals, so a page equal to one in the new list survives; for
                // example old [A, B] and new [B, C] shut down only A.
                if (!value.contains(contentViewModel)) {
                    contentViewModel.shutdown();
                }
            }
            // Dropped pages are shut down before observers receive the new list.
            super.set(value);
        }
    };

    /**
     * Pages whose hasAccount currently emits true; observeSettingContentViewModels exposes this
     * list.
     */
    private final ObservableValue<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>> settingContentViewModels = new BaseObservable<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>>(CollectionUtils.listOf()) {

        @Override
        public void set(List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> value) {
            replaceAndNavigate(value);
        }

        public void replaceAndNavigate(List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> value) {
            // Raised only when a removed page equals the current selection and the login
            // controller reports an auto-login pending; a removed selection without a pending
            // auto-login causes no navigation.
            boolean isShutdownWhileSettingSelected = false;
            for (com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel contentViewModel : get()) {
                if (!value.contains(contentViewModel)) {
                    if (contentViewModel.equals(selectedSettingViewModel.get())) {
                        if (loginService.isAutoLoginPending()) {
                            isShutdownWhileSettingSelected = true;
                        }
                    }
                }
            }

            // The new list is published before any navigation is posted, so observers see the new
            // pages first.
            super.set(value);

            // reopen the settings module when the selected setting was removed
            if (isShutdownWhileSettingSelected) {
                AbstractModule settingsModule = CollectionUtils.findFirst(moduleManager.getModules(), module -> module instanceof SettingsModule);
                // Navigation targets the first SettingsModule in the module list and is skipped
                // while paused or when no such module exists.
                if (settingsModule != null && !paused) {
                    eventBus.post(new NavigationArg(MainActivity.createRegionIntent(context, settingsModule)));
                }
            }
        }
    };

    /**
     * The page the user currently has open; replaceAndNavigate compares removed pages against it
     * with equals.
     */
    private final ObservableValue<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> selectedSettingViewModel = BaseObservable.create();

    public SettingsViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, EventBus eventBus, ServiceApi restClient, LoginController loginService, ObservableValue<Account> homeDaos, HubManager localizationInfo, Localization localization, FileStorage fileStorage, final NavigationMenuViewModel navigationMenu, final BackendSelector localizer, final ModuleManager moduleManager, final PermissionService connectionService, final TrackingManager trackingManager, final RemoteNotificationManager remoteNotifications, ModuleDependencies analytics) {
        super(databaseManager, resourceHelper, context);
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.loginService = loginService;
        this.homeDaos = homeDaos;
        this.localizationInfo = localizationInfo;
        this.localization = localization;
        this.fileStorage = fileStorage;
        this.navigationMenu = navigationMenu;
        this.localizer = localizer;
        this.moduleManager = moduleManager;
        this.connectionService = connectionService;
        this.trackingManager = trackingManager;
        this.remoteNotifications = remoteNotifications;
        this.analytics = analytics;
        // The asset bytes are decoded with new String, which uses the platform default charset.
        byte[] settingsJsonResource = resourceHelper.readAssetBytes(DETAILED_SETTINGS_PATH);
        detailedSettingsJson = new String(settingsJsonResource);
        // Runs last because the page factories inside the observe methods read fields such as
        // localizer, navigationMenu and restClient.
        bindSettings();
    }

    @Override
    public void handleOnResume() {
        super.handleOnResume();
        // While resumed, replaceAndNavigate may post navigation events.
        this.paused = false;
    }

    @Override
    public void handleOnPause() {
        super.handleOnPause();
        // Once paused, a removed selected page no longer triggers navigation.
        this.paused = true;
    }

    /**
     * Emptying the full list shuts every page down; emptying the visible list only navigates. The
     * appliance subscriptions are cancelled last.
     */
    @Override
    public void shutdown() {
        super.shutdown();
        // Clears the cache that observeSettingContentViewModels fills.
        subscriptions.clear();
        settingContentViewModels.set(CollectionUtils.<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>listOf());
        primarySettingViewModels.set(CollectionUtils.<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>listOf());
        // Null until observeApplianceViewModels has produced its first list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    public void setNavigationMenu(final NavigationMenuViewModel navigationMenu) {
        // The menu is stored for account pages built later and pushed to the current one if the
        // weak reference still holds it.
        this.navigationMenu = navigationMenu;
        AccountSettingsViewModel contentViewModel = contentViewModelRef != null ? contentViewModelRef.get() : null;
        if (contentViewModel != null) {
            contentViewModel.setNavigationMenu(navigationMenu);
        }
    }

    public Observable<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>> observeSettingContentViewModels() {
        // The key names this stream in the cache; ObserveCall defers
        // settingContentViewModels.observe() until the cache asks the factory for it.
        return subscriptions.getOrCreate("SettingsViewModel.settingContentViewModels", ObserveCall.wrap(settingContentViewModels));
    }

    public ObservableValue<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> getSelectedSettingViewModel() {
        return selectedSettingViewModel;
    }

    public List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> getSettingContentViewModels() {
        // Returns the current visible list without subscribing.
        return settingContentViewModels.get();
    }

    private void bindSettings() {
        // The stream in the second binding observes primarySettingViewModels, so every list stored
        // here is filtered into settingContentViewModels.
        binder.bind(observeAllSettings(), SetListAction.wrap(primarySettingViewModels));
        binder.bind(observeVisibleSettings(), SetListAlternateAction.wrap(settingContentViewModels));
    }

    private Observable<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>> observeVisibleSettings() {

        // switchMap drops the combination built for the previous list whenever a new full list
        // arrives, so pages from an older list stop contributing.
        return primarySettingViewModels.observe().switchMap(settingsViewModels -> {
            List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> allSettings = CollectionUtils.copyList(settingsViewModels);

            // Each page becomes a stream of itself while hasAccount emits true and of null
            // otherwise, keeping its position in the list.
            List<Observable<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>> accountViewModels = CollectionUtils.map(allSettings,
                    settingsViewModel -> settingsViewModel.hasAccount().map(aBoolean -> Boolean.TRUE.equals(aBoolean) ? settingsViewModel : null));

            // With no pages, an empty list is emitted directly rather than combining zero streams.
            if (accountViewModels != null && accountViewModels.size() > 0) {
                // Takes the latest value of every page stream and drops the nulls; for example
                // pages [A, B, C] with hasAccount true, false, true give [A, C], still in the full
                // list's sorted order.
                return Observables.combine(accountViewModels, latestViewModels -> {
                    List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> visibleViewModels = CollectionUtils.listOf();
                    for (com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel visibleViewModel : latestViewModels) {
                        if (visibleViewModel != null) {
                            visibleViewModels.add(visibleViewModel);
                        }
                    }
                    return visibleViewModels;
                });
            } else {
                return Observable.<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>>just(CollectionUtils.<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>listOf());
            }
        });
    }

    private Observable<List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>> observeAllSettings() {

        // combineLatest waits until each of the eight sources has emitted once, then rebuilds on
        // any later emission; settingsSignal starts with a placeholder event so it does not hold
        // back the first list.
        return Observable.combineLatest(
                observeHomeSettings(),
                observeDetailsSettings(),
                observeCommonSettings(),
                observeApplianceSettings(),
                observeApplianceViewModels(),
                observeFeatureSettings(),
                observeReorderSettings(),
                settingsSignal.toObservable().startWith(EventArgs.create(null, null)),
                (home, details, common, appliance, applianceViewModels, feature, reorder, eventArgs) -> {
                    // A null source value means that page does not apply, for example when no
                    // account is signed in, and is skipped.
                    final List<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> result = CollectionUtils.listOf();
                    if (home != null) {
                        result.add(home);
                    }
                    if (details != null) {
                        result.add(details);
                    }

                    if (common != null) {
                        result.add(common);
                    }

                    if (appliance != null) {
                        result.add(appliance);
                    }

                    // Appliance pages are added as a group; the sort below decides where they end
                    // up.
                    result.addAll(applianceViewModels);

                    if (feature != null) {
                        result.add(feature);
                    }

                    if (reorder != null) {
                        result.add(reorder);
                    }

                    // SettingsTypeComparator decides display order, so the insertion order above
                    // does not matter.
                    Collections.sort(result, new SortComparators.SettingsTypeComparator());
                    return result;
                }

        );
    }

    private Observable<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> observeHomeSettings() {
        // distinctUntilChanged keeps a repeated account from building a second page; a different
        // account builds a new AccountSettingsViewModel, and replaceItems shuts down the old one
        // unless it equals a page in the new list.
        return homeDaos.observe().distinctUntilChanged().map(account -> {
            AccountSettingsViewModel viewModel = account != null ? new AccountSettingsViewModel(dao, resourceHelper, context, localizer, restClient, eventBus, localizationInfo, localization, fileStorage, navigationMenu, account) : null;
            // Updated on every emission, including null, so setNavigationMenu only reaches the
            // current account page.
            contentViewModelRef = new WeakReference<>(viewModel);
            return viewModel;
        });
    }

    private Observable<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> observeDetailsSettings() {
        // Built once, eagerly, and emitted once; it does not depend on the account.
        return Observable.just(new InformationSettings(dao, resourceHelper, context, localizer, eventBus, localizationInfo, moduleManager, homeDaos, restClient, fileStorage, connectionService, trackingManager, localization));
    }

    private Observable<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> observeCommonSettings() {
        // Builds a fresh page for each distinct non-null account; a null account yields no page.
        return homeDaos.observe().distinctUntilChanged().map(account -> account != null ? new PushNotificationSettingsPage(dao, resourceHelper, context, localizer, restClient, remoteNotifications, moduleManager) : null);
    }

    private Observable<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> observeApplianceSettings() {
        // While BooleanConstants.alwaysTrue() returns true, this emits a single null, so no page
        // is added; otherwise a DebugSettingsPage is built whenever presentation mode is off.
        return BooleanConstants.alwaysTrue() ? Observable.<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel>just((com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel) null) : AppSettings.getPresentationMode().observe().map(presentationMode -> !presentationMode ? new DebugSettingsPage(dao, resourceHelper, context, localizer, eventBus, localizationInfo, remoteNotifications) : null);
    }

    private Observable<List<ApplianceOverviewItem>> observeApplianceViewModels() {
        // Re-runs when the module list changes or applianceSignal fires; the placeholder from
        // startWith lets the first run happen on the module list alone.
        return Observable.combineLatest(
                moduleManager.getModules().asObservable(),
                applianceSignal.toObservable().startWith(EventArgs.create(null, null)),
                (abstractModules, eventArgs) -> {
                    List<AbstractModule> modules = CollectionUtils.copyList(abstractModules);
                    // The previous run's subscriptions are cancelled before new ones are made, so
                    // each appliance keeps one active change subscription.
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    List<Subscription> subscriptions = CollectionUtils.listOf();
                    for (AbstractModule module : modules) {
                        if (module instanceof HomeApplianceModule) {
                            final HomeApplianceModule applianceModule = (HomeApplianceModule) module;

                            // Existing Appliance Settings:
                            boolean settingsAlreadyPresent = CollectionUtils.any(applianceViewModels,
                                    applianceOverviewItem -> applianceOverviewItem.getAppliance().getHomeApplianceIdentifier().equals(applianceModule.getHomePrilaBex().getCategory()));
                            // A module already has a page when an existing item's appliance
                            // identifier equals its getHomePrilaBex().getCategory(); only modules
                            // without one get a new page.
                            if (!settingsAlreadyPresent) {
                                if (applianceModule.isHomeApplianceInitialized()) {
                                    ApplianceOverviewItem overviewModel = createApplianceViewModel(applianceModule.getViewModel());
                                    applianceViewModels.add(overviewModel);
                                } else {
                                    // An uninitialized module gets no page yet; when it
                                    // initializes, applianceSignal fires and this function runs
                                    // again to add the page.
                                    binder.bindAction(applianceModule.getInitialized(), () -> applianceSignal.fire(SettingsViewModel.this));
                                }
                            }

                            // Appliance Settings subscriptions
                            subscriptions.add(applianceModule.getHomePrilaBex().getChangeSubject().getObservable().skip(1).subscribe(o -> {
                                // The first value is skipped, so only later changes of the
                                // appliance rebuild the whole list through settingsSignal.
                                settingsSignal.fire(SettingsViewModel.this);
                            }));
                        }
                    }


                    // Keep all appliance subscriptions so they can be cancelled later
                    subscription = new CompositeSubscription(subscriptions.toArray(new Subscription[subscriptions.size()]));

                    //Cleanup removed settings
                    for (final ApplianceOverviewItem item : CollectionUtils.copyList(applianceViewModels)) {
                        // An item stays only if some initialized HomeApplianceModule's view model
                        // equals its appliance; looping over a copy allows removal from
                        // applianceViewModels during the loop.
                        boolean moduleAlive = CollectionUtils.any(modules, module -> {
                            if (module instanceof HomeApplianceModule) {
                                HomeApplianceModule appliance = (HomeApplianceModule) module;
                                return appliance.isHomeApplianceInitialized() ? item.getAppliance().equals(appliance.getViewModel()) : false;
                            } else {
                                return false;
                            }
                        });

                        if (!moduleAlive) {
                            applianceViewModels.remove(item);
                        }

                    }
                    // Emits the shared list instance; observeAllSettings copies its items into a
                    // new list with addAll.
                    return applianceViewModels;
                });
    }

    private Observable<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> observeFeatureSettings() {
        return homeDaos.observe().distinctUntilChanged().map(account -> account != null ? new IntegratedServicesSettings(dao, resourceHelper, context, localizer, restClient, eventBus, fileStorage, connectionService, account) : null);
    }

    private Observable<com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel> observeReorderSettings() {
        // The reorder feature flag is looked up by this toggle name through the resource helper.
        ObservableValue<Boolean> reorderEnabled = FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Easy_Reorder_Service");
        // The shopping services page exists only while there is an account and the toggle is on;
        // each distinct change of either value builds a new page or removes it.
        return Observable.combineLatest(
                homeDaos.observe().distinctUntilChanged(),
                reorderEnabled.observe().distinctUntilChanged(),
                (account, featureEnabled) -> account != null && featureEnabled ? new ShoppingServicesSettingsItem(dao, resourceHelper, context, localizer, moduleManager, analytics, account) : null);
    }

    @androidx.annotation.NonNull
    private ApplianceOverviewItem createApplianceViewModel(final HomeApplianceViewModel viewModel) {
        // Each overview page receives the appliance's view model and the detailed settings JSON
        // read in the constructor.
        return new ApplianceOverviewItem(dao, resourceHelper, context, localizer, eventBus, restClient, viewModel, detailedSettingsJson);
    }

}
