/*
 * Keeps the live set of controller modules, one per appliance, keyed by each controller's UUID in
 * a concurrent observable map, and decides which appliances get one. addAppliance checks the
 * appliance's group and parsed brand against static allow lists. createModule then builds
 * candidate controller classes by reflection, passing the manager's shared dependencies, until one
 * claims the group and version; that module is configured and stored. reloadAppliance and
 * removeAppliance find stored modules by comparing hardware identifiers from the appliance
 * configuration, and shut each match down before reconfiguring or dropping it. Callers read
 * modules by group, through a deprecated haId lookup or as observable streams, and can observe a
 * separate busy flag that they set themselves.
 */
package app.modules.manager;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import app.appliance.water.WaterBaseApplianceModule;
import app.datalogger.DataLoggerModule;
import app.modules.kitchenmachine.KitchenMachineModule;
import app.modules.warmingdrawer.WarmingDrawerModule;
import app.reference.ReferenceSystemAppliance;
import airconditioner.AirConditionerModule;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.GenericHomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.blender.BlenderViewModelProvider;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotGen2Module;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerAppliance;
import com.telvivel.welvirix.app.modules.homeappliance.cookprocessor.CookProcessorViewModelFactory;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.DishwasherModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.HobApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodApplianceModel;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.DryerModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.WasherAppliance;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.WasherDryerModule;
import com.telvivel.welvirix.app.modules.homeappliance.microwave.MicrowaveApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.oven.OvenModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.FreezerApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.refrigerator.RefrigeratorApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.winecooler.WineCoolerModule;
import com.telvivel.welvirix.app.modules.homeappliance.dalnomex.DalnoMexModule;
import com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick.VacuumCleanerHandstickModule;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ApplianceParser;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ObservableList;
import com.telvivel.welvirix.app.utils.ObservableMap;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.HomeApplianceGroupKt;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceConfiguration;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.ProductBrand;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class HomeApplianceModuleManager {
    private final static TaggedLogger logger = LoggerKt2.loggerForClass(HomeApplianceModuleManager.class);

    /**
     * Groups accepted by isSupported. The constructor appends toggle-gated groups to this static
     * list, so the allowed set is shared by every instance and by the static isSupported. Before
     * any manager is constructed, only the groups listed here pass.
     */
    private final static List<HomeApplianceGroup> supportedGroups = CollectionUtils.listOf(
            HomeApplianceGroup.OVEN,
            HomeApplianceGroup.DISHWASHER,
            HomeApplianceGroup.WASHER,
            HomeApplianceGroup.DRYER,
            HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.COFFEE_MAKER,
            HomeApplianceGroup.HOOD,
            HomeApplianceGroup.HOB,
            HomeApplianceGroup.CLEANING_ROBOT,
            HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FREEZER,
            HomeApplianceGroup.WINE_COOLER,
            HomeApplianceGroup.WASHER_DRYER,
            HomeApplianceGroup.COOK_PROCESSOR,
            HomeApplianceGroup.APPLIANCE
    );

    /**
     * Brands accepted by isSupported. An appliance must match both this list and supportedGroups,
     * so a supported group from an unlisted brand is still rejected.
     */
    private final static List<ProductBrand> supportedBrands = CollectionUtils.listOf(
            ProductBrand.SIEMENS,
            ProductBrand.BOSCH,
            ProductBrand.GAGGENAU,
            ProductBrand.NEFF,
            ProductBrand.THERMADOR,
            ProductBrand.BALAY,
            ProductBrand.CONSTRUCTA,
            ProductBrand.PITSOS,
            ProductBrand.PROFILO,
            ProductBrand.SOLITAIRE,
            ProductBrand.WELVIRIX
    );

    /**
     * Candidate controller classes that createModule tries in this order, returning the first that
     * claims the requested group and version. GenericHomeApplianceController is listed last here,
     * so it only wins when no class before it matches. Each class needs a public constructor with
     * exactly the thirteen parameter types createModule looks up; otherwise it is logged and
     * skipped.
     */
    private final static List<Class<? extends HomeApplianceController>> moduleClasses = CollectionUtils.listOf(
            OvenModule.class,
            DishwasherModule.class,
            WasherAppliance.class,
            DryerModule.class,
            FridgeFreezerApplianceModule.class,
            CoffeeMakerAppliance.class,
            HoodApplianceModel.class,
            HobApplianceModule.class,
            CleaningRobotModule.class,
            RefrigeratorApplianceModule.class,
            FreezerApplianceModule.class,
            WineCoolerModule.class,
            WasherDryerModule.class,
            CookProcessorViewModelFactory.class,
            BlenderViewModelProvider.class,
            KitchenMachineModule.class,
            DalnoMexModule.class,
            MicrowaveApplianceModule.class,
            VacuumCleanerHandstickModule.class,
            WarmingDrawerModule.class,
            WaterBaseApplianceModule.class,
            AirConditionerModule.class,
            ReferenceSystemAppliance.class,
            DataLoggerModule.class,
            GenericHomeApplianceController.class
    );

    /**
     * Live modules keyed by the UUID each controller reports from getIdentifier. The backing
     * ConcurrentHashMap rejects null keys and values, so a controller must report a non-null
     * identifier before it is stored. A second put with the same UUID replaces the earlier entry.
     * The wrapper also exposes the map as an Rx subject and as an observable list.
     */
    private final ObservableMap<UUID, HomeApplianceController> modulesById = ObservableUtils.wrapMap(new ConcurrentHashMap<>());

    /**
     * Busy flag starting at false. Nothing in this class changes it except setBusy, so it only
     * reflects what callers report.
     */
    private final BaseProperty<Boolean> busy = ValueProperty.create(false);
    /**
     * Collaborators from here through developerSettings are only stored so they can be handed to
     * each controller constructor in createModule.
     */
    private final ResourceHelper resourceHelper;
    private final DaoManager daoManager;
    private final RestClient restClient;
    private final Context context;
    private final AppBootstrapper appBootstrapper;
    private final FileManager fileManager;
    private final TrackActionUC analytics;
    private final EventBus eventBus;
    private final NotificationRepository notificationManager;
    private final NotificationActionRouter notificationActionHandler;
    private final FeatureToggleChecker featureToggles;
    private final GetOtherAssetsUC otherAssetsUseCase;
    private final DeveloperSettings developerSettings;
    /**
     * Turns HomeAppliance2's raw brand value into a ProductBrand for isSupported. addAppliance and
     * reloadAppliance call it unconditionally, which is why the constructor parameter is marked
     * non-null.
     */
    private final ApplianceParser brandResolver;

    public HomeApplianceModuleManager(ResourceHelper resourceHelper,
                                      DaoManager daoManager,
                                      RestClient restClient,
                                      Context context,
                                      AppBootstrapper appBootstrapper,
                                      FileManager fileManager,
                                      TrackActionUC analytics,
                                      EventBus eventBus,
                                      NotificationRepository notificationManager,
                                      NotificationActionRouter notificationActionHandler,
                                      final DeveloperSettings developerSettings,
                                      final FeatureToggleChecker featureToggles,
                                      final GetOtherAssetsUC otherAssetsUseCase,
                                      @NonNull ApplianceParser brandResolver
    ) {
        this.resourceHelper = resourceHelper;
        this.daoManager = daoManager;
        this.restClient = restClient;
        this.context = context;
        this.appBootstrapper = appBootstrapper;
        this.fileManager = fileManager;
        this.analytics = analytics;
        this.eventBus = eventBus;
        this.notificationManager = notificationManager;
        this.notificationActionHandler = notificationActionHandler;
        this.featureToggles = featureToggles;
        this.otherAssetsUseCase = otherAssetsUseCase;
        this.developerSettings = developerSettings;
        this.brandResolver = brandResolver;

        // Each enabled toggle widens the static group list, so the effect applies to isSupported
        // calls made anywhere, not just through this instance. Toggles are read only here, at
        // construction time.
        if(featureToggles.isEnabled(FeatureToggle.BLENDER_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.BLENDER);
        }

        if(featureToggles.isEnabled(FeatureToggle.MICROWAVE_AND_STEAMER_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.MICROWAVE);
        }

        if(featureToggles.isEnabled(FeatureToggle.DATA_LOGGER_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.DATA_LOGGER);
        }

        if(featureToggles.isEnabled(FeatureToggle.KITCHEN_MACHINE_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.KITCHEN_MACHINE);
        }

        if(featureToggles.isEnabled(FeatureToggle.SMART_GROW_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.SMART_GROW);
        }

        if(featureToggles.isEnabled(FeatureToggle.VACUUM_CLEANER_HANDSTICK_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK);
        }

        if(featureToggles.isEnabled(FeatureToggle.WARMING_DRAWER_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.WARMING_DRAWER);
        }

        if(featureToggles.isEnabled(FeatureToggle.WATER_BASE_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.WATER_BASE);
        }

        if (featureToggles.isEnabled(FeatureToggle.AIR_CONDITIONER_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.AIR_CONDITIONER);
        }

        if (featureToggles.isEnabled(FeatureToggle.REFERENCE_SYSTEM_SUPPORT)) {
            supportedGroups.add(HomeApplianceGroup.REFERENCE_SYSTEM);
        }

        // Unlike the checks above, this adds a controller class rather than a group, so gen-2
        // robots still need CLEANING_ROBOT to be supported. The class is appended after every
        // entry already in moduleClasses, so createModule only reaches it when none of those claim
        // the group and version.
        if (featureToggles.isEnabled(FeatureToggle.CLEANING_ROBOT_GEN2_SUPPORT)) {
            moduleClasses.add(CleaningRobotGen2Module.class);
        }
    }

    /**
     * Stores a configured controller under its UUID. A null controller, which createModule returns
     * when nothing matches, is ignored.
     */
    private void addModule(HomeApplianceController homeAppliance) {
        if(homeAppliance == null){
            return;
        }

        logger.verbose("Adding new module '{}'", homeAppliance.getClass().getSimpleName());

        modulesById.put(homeAppliance.getIdentifier(), homeAppliance);
    }

    /**
     * Resolves a controller's hardware identifier through the appliance data it was configured
     * with, or returns null for a null controller.
     */
    private String getApplianceIdentifier(final HomeApplianceController homeAppliance) {
        return homeAppliance != null ? getHaIdentifier(homeAppliance.getHomeAppliance()) : null;
    }

    /**
     * Returns null when the appliance data or its configuration is missing, so callers can compare
     * identifiers without their own null checks.
     */
    private String getHaIdentifier(final HomeAppliance haData) {
        if (haData != null) {
            HomeApplianceConfiguration config = haData.getHomeApplianceConfiguration();
            if (config != null) {
                return config.getHomeApplianceContext().getHaIdentifier();
            }
        }

        return null;
    }

    /**
     * Both values must be in the allow lists, and neither list holds null, so a null group or
     * brand yields false. Example: OVEN with BOSCH passes; BLENDER with BOSCH passes only after a
     * manager was built with the blender toggle on; OVEN with a null brand fails.
     */
    public static boolean isSupported(@Nullable HomeApplianceGroup group, @Nullable ProductBrand brand) {
        return supportedGroups.contains(group) && supportedBrands.contains(brand);
    }

    /**
     * Matches haId against the category of each module's getHomePrilaBex value and returns the
     * first hit, or null. Iteration order over the map is unspecified, so with several matches any
     * one may come back. haId must be non-null, since equals is called on it.
     */
    private static HomeApplianceController findModuleInMap(final String haId, final Map<UUID, HomeApplianceController> modulesMap) {
        for (final HomeApplianceController module : modulesMap.values()) {
            if (module != null && haId.equals(module.getHomePrilaBex().getCategory())) {
                return module;
            }
        }

        return null;
    }

    /**
     * Shuts the controller down, then drops its map entry by the controller's own UUID.
     * applianceIdentifier is used only for the log.
     */
    private void removeModule(final HomeApplianceController homeAppliance,
                              final String applianceIdentifier) {
        homeAppliance.shutdown();
        modulesById.remove(homeAppliance.getIdentifier());
        logger.verbose("Remove HomeApplianceModule {} succeeded", applianceIdentifier);
    }

    public boolean addAppliance(HomeAppliance homePrilaBex,
                                HomeAppliance2 homeAppliance2) {
        // Group and brand both come from HomeAppliance2; homePrilaBex is used only when configure
        // runs on a created module.
        HomeApplianceGroup haGroup = HomeApplianceGroupKt.toHomeApplianceGroup(homeAppliance2);
        boolean isSupportedAppliance = isSupported(haGroup, brandResolver.parseBrand(homeAppliance2.getBrand()));

        if(isSupportedAppliance){
            // createModule picks the class from group and DDF version. configure runs before
            // addModule, so the controller is stored under the UUID it reports after
            // configuration.
            HomeApplianceController module = createModule(haGroup, homeAppliance2.getDdfVersionNumber());
            if (module != null) {
                module.configure(homePrilaBex, homeAppliance2);
                addModule(module);
                logger.debug("Add HomeAppliance module {}", getApplianceIdentifier(module));
                return true;
            }
            else{
                // Reached when no class in moduleClasses both constructed successfully and claimed
                // the group and version.
                logger.error("HomeAppliance module cannot be added because it is null");
                return false;
            }
        }
        else{
            // Unsupported appliances get no module; the brand is parsed a second time just for
            // this log.
            logger.warn("HomeAppliance module cannot be added because group {} or brand {} is not supported",
                    haGroup,
                    brandResolver.parseBrand(homeAppliance2.getBrand()));
            return false;
        }
    }

    /**
     * Builds each candidate in moduleClasses by reflection, passing the manager's dependencies. It
     * returns the first instance whose supportedGroups contains haGroup and whose supportsVersion
     * accepts ddfVersion, or null if none does. For DISHWASHER, classes are built in list order
     * and the first passing both checks is returned; later classes are never built. The result is
     * cast unchecked to T, so a caller expecting a specific subtype gets a ClassCastException at
     * its own assignment if another class matched.
     */
    @Nullable
    public <T extends HomeApplianceController> T createModule(HomeApplianceGroup haGroup, int ddfVersion) {

        for (Class<? extends HomeApplianceController> moduleClass : moduleClasses) {
            if (HomeApplianceController.class.isAssignableFrom(moduleClass)) {
                try {
                    // getConstructor finds only a public constructor whose parameter types match
                    // this list exactly and in this order. Any other signature throws
                    // NoSuchMethodException, which the catch below handles.
                    Constructor<?> constructor = moduleClass.getConstructor(
                            ResourceHelper.class,
                            DaoManager.class,
                            RestClient.class,
                            Context.class,
                            AppBootstrapper.class,
                            FileManager.class,
                            TrackActionUC.class,
                            EventBus.class,
                            FeatureToggleChecker.class,
                            GetOtherAssetsUC.class,
                            DeveloperSettings.class,
                            NotificationRepository.class,
                            NotificationActionRouter.class
                    );

                    // Arguments must follow the parameter order above, which differs from the
                    // manager's own constructor. For example, the feature toggle checker comes
                    // before the notification collaborators here.
                    HomeApplianceController moduleInstance = (HomeApplianceController) constructor.newInstance(
                        resourceHelper,
                        daoManager,
                        restClient, context,
                        appBootstrapper,
                        fileManager,
                        analytics,
                        eventBus,
                        featureToggles,
                        otherAssetsUseCase,
                        developerSettings,
                        notificationManager,
                        notificationActionHandler
                    );

                    // A group match alone is not enough: the instance must also accept the DDF
                    // version. Otherwise this instance is discarded and the search continues with
                    // the next class.
                    for (HomeApplianceGroup supportedGroup : moduleInstance.supportedGroups()) {
                        if (supportedGroup == haGroup && moduleInstance.supportsVersion(ddfVersion)) {
                            return (T) moduleInstance;
                        }
                    }
                } catch (Exception error) {
                    // Failures are logged at info and the loop moves on, so one class that cannot
                    // be built does not stop a later one from matching.
                    logger.info("Could not instantiate home appliance module for group: {}. Error: {}", haGroup, error.getMessage());
                }
            }
        }
        // No class matched; addAppliance logs this case as an error and returns false.
        return null;
    }

    /**
     * Linear scan over a snapshot of the modules, returning the first whose getHomePrilaBex
     * category equals haId, or null.
     */
    @Nullable
    @Deprecated
    public HomeApplianceController getModuleByHaId(@NonNull String haId) {
        for (HomeApplianceController module : CollectionUtils.copyCollection(modulesById.values())) {
            if (module != null && haId.equals(module.getHomePrilaBex().getCategory())) {
                return module;
            }
        }
        return null;
    }

    /**
     * Re-runs the lookup on every emission of the map subject. Subscribers therefore get null
     * while no module matches, and the module once a matching one is stored.
     */
    @NonNull
    @Deprecated
    public Observable<HomeApplianceController> observeModuleByHaId(@NonNull String haId) {
        return modulesById.getSubject().map(modulesMap -> findModuleInMap(haId, modulesMap));
    }

    /**
     * Copies the values into a new ArrayList, so callers can modify the result without touching
     * the map. The raw conversion to List<T> is unchecked.
     */
    @Deprecated
    public <T extends HomeApplianceController> List<T> getAllModules() {
        Collection<HomeApplianceController> modules = CollectionUtils.copyCollection(modulesById.values());
        return new ArrayList(modules);
    }

    /**
     * Collects modules whose appliance data maps to group, and returns an empty list when none
     * match. group must be non-null, since equals is called on it.
     */
    public List<HomeApplianceController> getModulesByGroup(HomeApplianceGroup group) {
        List<HomeApplianceController> list = CollectionUtils.listOf();

        for (HomeApplianceController module : CollectionUtils.copyCollection(modulesById.values())) {
            if (module != null && group.equals(HomeApplianceGroupKt.toHomeApplianceGroup(module.getHomePrilaBex()))) {
                list.add(module);
            }
        }

        return list;
    }

    /**
     * Exposes the map's values through the wrapper's observable list, which follows later puts and
     * removals.
     */
    public ObservableList<HomeApplianceController> observeModules() {
        return modulesById.asObservableList();
    }

    /**
     * Streams the busy flag that callers set through setBusy.
     */
    public Observable<Boolean> observeBusy() {
        return busy.observe();
    }

    /**
     * Reconfigures existing modules in place instead of creating new ones. Each module whose
     * hardware identifier equals that of homePrilaBex is shut down, configured with the new data
     * and put back. If no module matches, nothing is added, and an unsupported group or brand
     * leaves existing modules untouched.
     */
    public void reloadAppliance(final HomeAppliance homePrilaBex, final HomeAppliance2 homeAppliance2) {
        logger.verbose("Try to reload HomeAppliance {}", getHaIdentifier(homePrilaBex));
        HomeApplianceGroup haGroup = HomeApplianceGroupKt.toHomeApplianceGroup(homeAppliance2);
        boolean isSupportedAppliance = isSupported(haGroup, brandResolver.parseBrand(homeAppliance2.getBrand()));
        if(isSupportedAppliance){
            boolean hasModule = false;
            //update module if exists
            for (HomeApplianceController module : CollectionUtils.copyCollection(modulesById.values())) {
                if (module != null) {
                    final String homeApplianceIdentifier = getHaIdentifier(homePrilaBex);
                    final String applianceIdentifier = getApplianceIdentifier(module);
                    // Modules without an identifier never match, even when the incoming appliance
                    // also has none.
                    if (applianceIdentifier != null && applianceIdentifier.equals(homeApplianceIdentifier)) {
                        // Shutdown comes first, as in removal; then the same instance is
                        // configured with the new data rather than replaced.
                        module.shutdown();
                        logger.verbose("Remove HomeApplianceModule {} succeeded", applianceIdentifier);
                        module.configure(homePrilaBex, homeAppliance2);
                        // Puts the module back under the UUID it reports after configure, which
                        // overwrites its entry when that UUID is unchanged.
                        modulesById.put(module.getIdentifier(), module);
                        logger.debug("Add HomeAppliance module {}", getApplianceIdentifier(module));
                        hasModule = true;
                    }
                }
            }
            if (!hasModule) {
                logger.verbose("Tried to reload HomeAppliance that did not exists {}", getHaIdentifier(homePrilaBex));
            }
        }
        else {
            logger.warn("HomeAppliance module cannot be added because group {} or brand {} is not supported",
                    haGroup,
                    brandResolver.parseBrand(homeAppliance2.getBrand()));
        }
    }

    /**
     * Shuts down and removes every module whose hardware identifier equals that of homePrilaBex.
     * An appliance with no identifier, or with no stored module, only produces a log.
     */
    public void removeAppliance(final HomeAppliance homePrilaBex) {
        logger.verbose("Try to remove HomeAppliance {}", getHaIdentifier(homePrilaBex));

        boolean hasModule = false;

        // Snapshot iteration lets removeModule change the map in the middle of the loop.
        for (HomeApplianceController module : CollectionUtils.copyCollection(modulesById.values())) {
            if (module != null) {
                final String homeApplianceIdentifier = getHaIdentifier(homePrilaBex);
                final String applianceIdentifier = getApplianceIdentifier(module);
                if (applianceIdentifier != null && applianceIdentifier.equals(homeApplianceIdentifier)) {
                    removeModule(module, applianceIdentifier);
                    hasModule = true;
                }
            }
        }

        if (!hasModule) {
            logger.verbose("Tried to remove HomeAppliance that did not exists {}", getHaIdentifier(homePrilaBex));
        }
    }

    /**
     * Only writer of the busy flag; observeBusy streams what is set here.
     */
    public void setBusy(boolean busy) {
        this.busy.set(busy);
    }
}
