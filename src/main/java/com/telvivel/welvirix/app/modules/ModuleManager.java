/*
 * Keeps the app's modules in two observable lists and creates them as accounts and appliances
 * arrive. modules holds every registered module, while activeModules holds the ordered subset
 * returned by getModuleAt and getModuleCount. The constructor registers the settings module and
 * may widen the static group, brand and class lists through feature toggles. setAccount then adds
 * the region module and prepares the cooking and service modules. addApplianceModule builds
 * appliance modules by reflection and pulls in the core modules on the first appliance.
 * removeApplianceModule drops the core modules again when the last appliance goes. setAccount must
 * run before addApplianceModule, so that the core module fields are set when ensureCoreModules
 * inserts them.
 */
package com.telvivel.welvirix.app.modules;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.content.appliances.AppliancesRegion;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher2.DishwasherModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.HobModule;
import com.telvivel.welvirix.app.modules.homeappliance.hood2.HoodModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.DryerModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.WasherModule;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.WasherDryerModule;
import com.telvivel.welvirix.app.modules.homeappliance.hints.OvenModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.FreezerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer2.FridgeFreezerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.winecooler.WineCoolerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main.RefrigerationMainModule;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObservableList;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceConfiguration;
import com.telvivel.welvirix.hcpservice.HomeApplianceContext;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.ProductBrand;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import reactive.bindings.event.Signal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.FuncN;

import static com.telvivel.welvirix.app.util.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.util.CollectionUtils.filter;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.ObjectUtils.containsEqual;
import static com.telvivel.welvirix.hcpservice.HomeApplianceGroup.*;
import static com.telvivel.welvirix.hcpservice.MappingUtilities.getBrand;
import static com.telvivel.welvirix.hcpservice.ProductBrand.*;

public class ModuleManager {

    private static final Logger log = LoggerFactory.getLogger(ModuleManager.class);

    /**
     * Every registered module, in insertion order. Lookups iterate a copy of it, so removal during
     * a loop does not disturb iteration.
     */
    private final ObservableList<AbstractModule> modules = Observables.listObservable(new LinkedList<>());
    /**
     * Modules in display order. After setAccount and a first appliance, the order is region,
     * cooking, service, settings, because of the fixed insert positions used in setAccount and
     * ensureCoreModules.
     */
    private final ObservableList<AbstractModule> activeModules = Observables.listObservable(new LinkedList<>());
    /**
     * Fired by addApplianceModule with the new module, only after it was configured and added to
     * modules.
     */
    private final Signal<AbstractModule> applianceAddedSubject = Signal.create();
    /**
     * Fired once for each module that removeApplianceModule takes out, before the core modules may
     * be dropped.
     */
    private final Signal<AbstractModule> applianceRemovedSubject = Signal.create();
    protected final ResourceHelper resources;
    protected final DatabaseManager databaseManager;
    protected final ServiceApi restService;
    protected final Context context;
    protected final AppContainer appConfig;
    protected final FileStorage fileStorage;
    protected final TrackingManager trackingManager;
    protected final org.greenrobot.eventbus.EventBus eventBus;
    protected final HubManager localizationHelper;
    protected final Localization localization;
    protected final NotificationSource prilaBexStore;
    protected final BackendSelector localizationCache;
    protected final PermissionService notificationService;
    protected final RemoteNotificationManager remoteNotifications;
    private final ModuleDependencies dataProvider;

    // sort order private list of all modules.
    private static final List<Class<?>> moduleClasses =  CollectionUtils.listOf(AppliancesRegion.class,
            CookingModule.class,
            ServiceModule.class,
            OvenModule.class,
            DishwasherModule.class,
            WasherModule.class,
            DryerModule.class,
            FridgeFreezerModule.class,
            CoffeeMakerModule.class,
            HoodModule.class,
            HobModule.class,
            SettingsModule.class);


    /**
     * Groups accepted by isSupported. Being static, the groups the constructor adds under feature
     * toggles apply to every instance and to the static isSupported.
     */
    private static final List<HomeApplianceGroup> applianceGroups = CollectionUtils.listOf(OVEN,
            DISHWASHER,
            WASHER,
            DRYER,
            FRIDGE_FREEZER,
            COFFEE_MAKER,
            HOOD,
            HOB);

    /**
     * Brands accepted by isSupported, extended by the constructor when the matching feature
     * toggles are on.
     */
    private static final List<ProductBrand> supportedBrands = CollectionUtils.listOf(SIEMENS,
            BOSCH,
            GAGGENAU,
            WELVIRIX);

    /**
     * Created by setAccount but only placed into the lists by ensureCoreModules, and removed again
     * when no appliance module remains.
     */
    private AbstractModule cookingModule;
    private AbstractModule serviceModule;

    @Nullable
    private SettingsModule settingsModule;

    public Signal<AbstractModule> getApplianceAdded() {
        return applianceAddedSubject;
    }

    public Signal<AbstractModule> getApplianceRemoved() {
        return applianceRemovedSubject;
    }

    public ObservableList<AbstractModule> getModules() {
        return modules;
    }


    public ObservableList<AbstractModule> getActiveModules(){
        return activeModules;
    }

    @Nullable
    public SettingsModule getSettingsModule(){
        return settingsModule;
    }

    /**
     * The menu reaches only the settings module, and the call does nothing while that module is
     * null.
     */
    public void setNavigationMenu(NavigationMenuViewModel menu){
        if (settingsModule != null) {
            settingsModule.setMenuItem(menu);
        }
    }

    /**
     * The region module goes to index 0 of activeModules, ahead of the settings module added by
     * the constructor. The cooking and service modules are only built here; they stay out of both
     * lists until the first appliance arrives.
     */
    public void setAccount(Account account) {
        AppliancesRegion appliancesRegion = new AppliancesRegion(resources,databaseManager,restService,Application.getInstance(),this, account, prilaBexStore, eventBus, trackingManager);
        addModule(appliancesRegion);
        activeModules.add(0,appliancesRegion);

        cookingModule = new CookingModule(resources,databaseManager,restService,Application.getInstance(),this, account, prilaBexStore, eventBus, trackingManager);
        serviceModule = new ServiceModule(resources,databaseManager,restService,Application.getInstance(),this, account, prilaBexStore, eventBus, trackingManager);

        // Hands the account to the settings module, the counterpart of the null set in
        // clearContentModules.
        if (settingsModule != null) {
            settingsModule.getDaoSubject().set(account);
        }
    }

    /**
     * Iterates a copy so that removing from activeModules inside the loop does not disturb it.
     * Only modules in activeModules are shut down. Appliance modules, which are only ever added to
     * modules, are not touched here.
     */
    public void clearContentModules(){
        for (AbstractModule module : copyList(activeModules)) {
            if (!(module instanceof SettingsModule)) {
                module.shutdown();
                modules.remove(module);
                activeModules.remove(module);
            }
        }

        if (settingsModule != null) {
            settingsModule.getDaoSubject().set(null);
        }
    }

    /**
     * Null modules are ignored, so a null cooking or service module never enters modules.
     */
    public void addModule(AbstractModule module) {
        if (module != null) {
            log.info("Adding new module '{}'", module.getClass().getSimpleName());
            modules.add(module);
        }
    }

    /**
     * Returns the first module whose identifier equals id, or null. The result is cast unchecked,
     * so asking for the wrong T fails only where the caller uses the value.
     */
    @Nullable
    public <T extends AbstractModule> T getModuleById(UUID id) {
        final List<AbstractModule> modules = copyList(this.modules);
        final AbstractModule match = CollectionUtils.findFirst(modules, module -> module.getIdentifier().equals(id));

        //noinspection unchecked
        return (T)match;
    }

    /**
     * Keeps only modules that are instances of both classes. For example, type HomeApplianceModule
     * with otherType DishwasherModule yields just the dishwasher modules.
     */
    public <T extends AbstractModule> List<T> getModulesMatching(Class<T> type, Class otherType) {
        // this is a strange mix of generic type matching. Essentially we ask for
        // modules of type T that match other classes.
        //noinspection unchecked
        return (List<T>) (List<?>) filter(modules, m->type.isInstance(m) && otherType.isInstance(m));
    }

    /**
     * Matches id against getCategory() of each appliance module's getHomePrilaBex() and returns
     * the first hit.
     */
    @Nullable
    public HomeApplianceModule getApplianceModuleById(@NonNull String id) {
        HomeApplianceModule am = null;

        for (AbstractModule module : copyList(modules)) {
            if (module instanceof HomeApplianceModule) {
                am = (HomeApplianceModule) module;
                if (id.equals(am.getHomePrilaBex().getCategory())) {
                    return am;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first appliance module whose getHomePrilaBex().getLocation() equals id, or null.
     * getApplianceModulesByName returns every such match instead.
     */
    @Nullable
    public HomeApplianceModule getApplianceModuleByName(String id) {
        HomeApplianceModule am;

        for (AbstractModule module : copyList(modules)) {
            if (module instanceof HomeApplianceModule) {
                am = (HomeApplianceModule) module;
                if (id.equals(am.getHomePrilaBex().getLocation())) {
                    return am;
                }
            }
        }

        return null;
    }

    /**
     * Collects every appliance module whose getLocation() equals id, in modules order, giving an
     * empty list when none match.
     */
    public List<HomeApplianceModule> getApplianceModulesByName(String id) {
        final List<HomeApplianceModule> items = listOf();

        for (AbstractModule module : copyList(modules)) {
            if (module instanceof HomeApplianceModule) {
                final HomeApplianceModule am = (HomeApplianceModule) module;
                if (id.equals(am.getHomePrilaBex().getLocation())) {
                    items.add(am);
                }
            }
        }

        return items;
    }

    /**
     * Get all appliance Modules by Group.
     * Returns an empty list, in case no such appliance group is registered.
     * This method never returns null.
     */
    public List<HomeApplianceModule> getApplianceModulesByGroup(HomeApplianceGroup group) {
        final List<HomeApplianceModule> items = listOf();

        for (AbstractModule module : copyList(modules)) {
            if (module instanceof HomeApplianceModule) {
                final HomeApplianceModule am = (HomeApplianceModule) module;
                if (group.equals(am.getHomePrilaBex().getApplianceGroup())) {
                    items.add(am);
                }
            }
        }

        return items;
    }

    /**
     * Compares id with getBrand() of getHomePrilaBex() and returns the first equal appliance
     * module, or null.
     */
    @Nullable
    public HomeApplianceModule getApplianceModuleByKey(String id) {
        HomeApplianceModule am;

        for (AbstractModule module : copyList(modules)) {
            if (module instanceof HomeApplianceModule) {
                am = (HomeApplianceModule) module;
                if (id.equals(am.getHomePrilaBex().getBrand())) {
                    return am;
                }
            }
        }

        return null;
    }

    /**
     * Get all appliance Modules, sorted by name.
     * Returns an empty list, in case there is no appliance registered.
     * This method never returns null.
     */
    public <T extends HomeApplianceModule> List<T> getSortedApplianceModules() {
        // A fresh list is built and then sorted with ApplianceNameComparator, so the order of
        // modules itself is untouched.
        final List<HomeApplianceModule> list = new LinkedList<>();

        for (AbstractModule module : copyList(modules)) {
            if (module instanceof HomeApplianceModule) {
                list.add((HomeApplianceModule) module);
            }
        }

        Collections.sort(list, new SortComparators.ApplianceNameComparator());
        //noinspection unchecked
        return (List<T>)(List<?>)list;
    }

    /**
     * Get all modules of the given type, maintaining the original sort order.
     * Returns an empty list, in case there is no module of the requested type registered; never null.
     */
    public <T extends AbstractModule> List<T> getModulesOfType(Class<T> clazz) {
        final List<T> list = new LinkedList<>();

        for (AbstractModule module : copyList(modules)) {
            // isAssignableFrom on the runtime class means subclasses also match. For example,
            // asking for HomeApplianceModule returns every appliance module.
            if (clazz.isAssignableFrom(module.getClass())) {
                list.add((T)module);
            }
        }

        return list;

    }

    /**
     * Gets a list of {@code Module}s extending HomeApplianceModule.
     * Returns an empty list, in case there is no appliance registered.
     * This method never returns null.
     */
    public <T extends HomeApplianceModule> List<T> getApplianceModules() {
        //noinspection unchecked
        return (List) getModulesOfType(HomeApplianceModule.class);
    }

    /**
     * The group and brand are checked before anything is built, so an unsupported appliance leaves
     * no trace beyond a log line and fires no event.
     */
    public void addApplianceModule(HomeAppliance homeAppliance, HomeAppliance2 data) {
        final HomeApplianceGroup group = data.getApplianceGroup();
        final boolean modulesetNotSupported = !ModuleManager.isSupported(group, getBrand(data.getBrand()));

        if (modulesetNotSupported) {
            log.debug("HomeAppliance module cannot be added because group {} or brand {} is not supported", group, getBrand(data.getBrand()));
            return;
        }

        // A null result means no class in moduleClasses supports the group, or every candidate
        // failed to construct.
        final HomeApplianceModule module = createApplianceModule(group);
        if (module != null) {
            module.configure(homeAppliance, data);
            addModule(module);
            log.debug("Add HomeAppliance module {}", getModuleIdentifier(module));
            // The event is fired before ensureCoreModules, so listeners see the appliance before
            // the cooking and service modules are back in the lists.
            applianceAddedSubject.fire(this, module);
            ensureCoreModules();
        } else {
            log.debug("HomeAppliance module cannot be added because it is null");
        }
    }

    /**
     * Removes a appliance module from internal list of modules.
     * Only the appliance identifier is used for matching.
     * In case no module matches, only a log message is written.
     */
    public void removeApplianceModule(HomeAppliance appliance) {
        // Matching uses the appliance identifier only. The loop does not stop at the first match,
        // so every module with that identifier is shut down, removed and announced.
        HomeApplianceModule homeApplianceModule;

        log.info("Try to remove HomeAppliance {}", getApplianceIdentifier(appliance));

        boolean moduleFound = false;

        for (AbstractModule m : copyList(modules)) {
            if (m != null && HomeApplianceModule.class.isAssignableFrom(m.getClass())) {
                homeApplianceModule = (HomeApplianceModule) m;
                String appIdentifier = getApplianceIdentifier(appliance);
                String moduleIdentifier = getModuleIdentifier(homeApplianceModule);

                // Null identifiers on either side never match, so a partly configured appliance
                // removes nothing.
                if (appIdentifier != null && moduleIdentifier != null && moduleIdentifier.equals(appIdentifier)) {
                    homeApplianceModule.shutdown();
                    modules.remove(homeApplianceModule);
                    log.info("Remove HomeApplianceModule {} succeeded", moduleIdentifier);
                    moduleFound = true;

                    applianceRemovedSubject.fire(this, homeApplianceModule);

                    // Once the last appliance module is gone, the core modules leave both lists
                    // without shutdown. Their fields are kept, so ensureCoreModules can reinsert
                    // the same instances later.
                    if (CollectionUtils.any(modules, m1 -> HomeApplianceModule.class.isAssignableFrom(m1.getClass())) == false) {
                        modules.remove(cookingModule);
                        modules.remove(serviceModule);

                        // if no appliance modules are left, remove the core modules from active modules too.
                        activeModules.remove(cookingModule);
                        activeModules.remove(serviceModule);
                    }
                }
            }
        }

        if (!moduleFound) {
            log.info("Tried to remove HomeAppliance that did not exists {}", getApplianceIdentifier(appliance));
        }
    }

    @Nullable
    public <T extends HomeApplianceModule> T createApplianceModule(HomeApplianceGroup group) {
        for (Class<?> moduleClass : moduleClasses) {
            if (!HomeApplianceModule.class.isAssignableFrom(moduleClass)) {
                continue;
            }

            try {
                final Constructor<?> ctor =
                        moduleClass.getConstructor(ResourceHelper.class,
                                DatabaseManager.class,
                                ServiceApi.class,
                                Context.class,
                                AppContainer.class,
                                FileStorage.class,
                                TrackingManager.class,
                                org.greenrobot.eventbus.EventBus.class,
                                NotificationSource.class,
                                ModuleDependencies.class);

                @SuppressWarnings("unchecked")
                final HomeApplianceModule module = (HomeApplianceModule) ctor.newInstance(resources,
                        databaseManager,
                        restService,
                        context,
                        appConfig,
                        fileStorage,
                        trackingManager,
                        eventBus,
                        prilaBexStore,
                        dataProvider);

                final HomeApplianceGroup[] groups = module.supportedGroups();
                for (HomeApplianceGroup g : groups) {
                    if (g == group) {
                        //noinspection unchecked
                        return (T) module;
                    }
                }
            } catch (Exception e) {
                // A failing class is logged and the search moves on to the next class rather than
                // aborting.
                log.error("Could not instantiate home appliance module for group: {}. Error: {}", group, e.getMessage());
            }
        }

        return null;
    }

    /**
     * Both conditions are required. For example, CLEANING_ROBOT with an accepted brand stays
     * unsupported unless the cleaning robot toggle added the group during construction.
     */
    public static boolean isSupported(HomeApplianceGroup group, ProductBrand brand) {
        return applianceGroups.contains(group) && supportedBrands.contains(brand);
    }

    public ModuleManager(ResourceHelper resources,
                         DatabaseManager databaseManager,
                         ServiceApi restService,
                         Context context,
                         AppContainer appConfig,
                         FileStorage fileStorage,
                         TrackingManager trackingManager,
                         org.greenrobot.eventbus.EventBus eventBus,
                         HubManager localizationHelper,
                         Localization localization,
                         NotificationSource prilaBexStore,
                         BackendSelector localizationCache,
                         PermissionService notificationService,
                         RemoteNotificationManager remoteNotifications,
                         ModuleDependencies dataProvider) {
        this.resources = resources;
        this.databaseManager = databaseManager;
        this.restService = restService;
        this.context = context;
        this.appConfig = appConfig;
        this.fileStorage = fileStorage;
        this.trackingManager = trackingManager;
        this.eventBus = eventBus;
        this.localizationHelper = localizationHelper;
        this.localization = localization;
        this.prilaBexStore = prilaBexStore;
        this.localizationCache = localizationCache;
        this.notificationService = notificationService;
        this.remoteNotifications = remoteNotifications;
        this.dataProvider = dataProvider;

        // The settings module is created before the toggles are read, and is the first entry in
        // both lists. The later index inserts rely on that.
        settingsModule = new SettingsModule(resources,databaseManager,restService,appConfig,context,eventBus,localizationHelper, localization, fileStorage, localizationCache, this, notificationService, trackingManager, remoteNotifications, dataProvider);
        addModule(settingsModule);

        // show settings module always
        activeModules.add(settingsModule);

        // Each toggle is read once, here. Its class goes into moduleClasses so that
        // createApplianceModule can find it, and its group goes into applianceGroups so that
        // isSupported accepts it.
        if (FeatureToggles.observeFeature(resources, "FeatureToggle.CleaningRobot.Support").get()) {
            moduleClasses.add(CleaningRobotModule.class);
            applianceGroups.add(CLEANING_ROBOT);
        }

        if (FeatureToggles.observeFeature(resources, "FeatureToggle.Washer.Dryer.Support").get()) {
            moduleClasses.add(WasherDryerModule.class);
            applianceGroups.add(WASHER_DRYER);
        }

        if (FeatureToggles.observeFeature(resources, "FeatureToggle.Neff.Support").get()) {
            supportedBrands.add(ProductBrand.NEFF);
        }

        if (FeatureToggles.observeFeature(resources, "FeatureToggle.Thermador.Support").get()) {
            supportedBrands.add(ProductBrand.THERMADOR);
        }

        if (FeatureToggles.observeFeature(resources, "FeatureToggle.Refrigerator.Support").get()) {
            moduleClasses.add(RefrigerationMainModule.class);
            applianceGroups.add(REFRIGERATOR);
        }
        if (FeatureToggles.observeFeature(resources, "FeatureToggle.Freezer.Support").get()) {
            moduleClasses.add(FreezerModule.class);
            applianceGroups.add(FREEZER);
        }
        if (FeatureToggles.observeFeature(resources, "FeatureToggle.Wine_Cooler.Support").get()) {
            moduleClasses.add(WineCoolerModule.class);
            applianceGroups.add(WINE_COOLER);
        }
    }

    /**
     * Counts active modules only, matching the index range of getModuleAt.
     */
    public int getModuleCount() {
        return activeModules.size();
    }

    @Nullable
    public AbstractModule getModuleAt(int position) {
        // Positions outside 0 to size minus one give null instead of an exception.
        if (position >= 0 && position < activeModules.size()) {
            return activeModules.get(position);
        }
        return null;
    }

    /**
     * Starts from the version label filled with the app version name and the hcaHeaderValue. With
     * a user, it appends the owner label using the email, or the phone when the email is null. It
     * then appends each appliance module's debug info in modules order.
     */
    public String getVersionInfo(Account account) {
        String versionInfo = resources.getFormattedString(R.string.settings_information_version_information_label, "appStore",
                resources.getAppVersionName(),
                ServiceApi.hcaHeaderValue.get());

        if (account != null && account.user() != null) {
            User mf = account.user();
            String appVersion = resources.getFormattedString(R.string.settings_information_version_information_appliance_owner_label,
                    mf.getEmail() != null ? mf.getEmail() : mf.getCellPhone());
            // A null formatted label is skipped so that concat is never given null.
            if (appVersion != null) {
                versionInfo = versionInfo.concat(appVersion);
            }

            for (AbstractModule module : getApplianceModules()) {
                String calneTec = ((HomeApplianceModule) module).getDebugInfo();
                versionInfo = versionInfo.concat(calneTec);
            }
        }

        return versionInfo;
    }

    /**
     * Each change of modules restarts the check through switchMap, over the appliance modules
     * present at that moment. The emitted value is true only when every service state is
     * INITIALIZED or ERROR. takeWhile completes the stream on the first true. For example, with
     * two appliances, one INITIALIZED and one still starting give false, and the stream ends once
     * the second reaches ERROR.
     */
    public Observable<?> observeInitialized() {
        return modules.asObservable()
                .switchMap(s->Observable.combineLatest(map(getApplianceModules(), m->m.getHomeAppliance().serviceState().observe()), (FuncN<Boolean>) booleans->CollectionUtils.all(Arrays.asList(booleans),
                        b->containsEqual(b, ServiceState.INITIALIZED, ServiceState.ERROR))))
                .takeWhile(b -> b == Boolean.FALSE);
    }

    /**
     * Each list change triggers a fresh lookup. The final distinctUntilChanged keeps subscribers
     * from seeing repeats, so they see the module and a null once it is removed.
     */
    public Observable<AbstractModule> observeModuleById(UUID moduleId) {
        return modules.asObservable().distinctUntilChanged().map(s->this.<AbstractModule>getModuleById(moduleId)).distinctUntilChanged();
    }

    /**
     * The inserts at index 1 and 2 rely on the list already holding at least one and then two
     * entries. The constructor provides the settings module and the cooking insert provides the
     * second. Contains checks keep repeated calls from duplicating the modules.
     */
    private void ensureCoreModules() {
        // ensure that core module is appended to module and active module lists
        if (!modules.contains(cookingModule)) {
            addModule(cookingModule);
        }

        if (!activeModules.contains(cookingModule)) {
            activeModules.add(1, cookingModule);
        }

        if (!modules.contains(serviceModule)) {
            addModule(serviceModule);
        }

        if (!activeModules.contains(serviceModule)) {
            activeModules.add(2, serviceModule);
        }
    }

    /**
     * Follows configuration, then context, then haIdentifier, returning null as soon as a link is
     * missing. removeApplianceModule treats null as no match.
     */
    private String getApplianceIdentifier(HomeAppliance homeAppliance) {
        String identifier = null;

        if (homeAppliance != null) {
            HomeApplianceConfiguration configuration = homeAppliance.getHomeApplianceConfiguration();
            if (configuration != null) {
                HomeApplianceContext context = configuration.getHomeApplianceContext();
                if (context != null) {
                    identifier = context.getHaIdentifier();
                }
            }
        }

        return identifier;
    }

    /**
     * The same lookup as getApplianceIdentifier, but starting from the module's HomeAppliance, so
     * both sides of the comparison are derived the same way.
     */
    private String getModuleIdentifier(HomeApplianceModule module) {
        String identifier = null;

        if (module != null) {
            HomeAppliance homeAppliance = module.getHomeAppliance();
            if (homeAppliance != null) {
                HomeApplianceConfiguration configuration = homeAppliance.getHomeApplianceConfiguration();
                if (configuration != null) {
                    HomeApplianceContext context = configuration.getHomeApplianceContext();
                    if (context != null) {
                        identifier = context.getHaIdentifier();
                    }
                }
            }
        }

        return identifier;
    }


}
