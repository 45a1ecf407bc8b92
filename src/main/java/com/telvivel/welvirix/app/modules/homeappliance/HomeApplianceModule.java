/*
 * Base for modules that drive one home appliance: configure attaches the service-side appliance
 * and its stored record, then waits on the service state before wiring the view model's status,
 * operation state and transaction id into this module's own observable values. getViewModel
 * returns null until the state has been INITIALIZED once, so the program-sending, option and
 * command-description methods depend on configure having run and on initialization having
 * happened. COM information updates from the appliance are copied into the stored record's label
 * set and written to the database. A lazily created, cached unit formatter and a binder holding
 * the subscriptions are both released in shutdown. Static helpers build the easy start command map
 * and its JSON.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.content.Context;
import androidx.annotation.Nullable;

import bindings.Binder;
import reactive.bindings.property.BaseObservable;
import lib.mvvm.values.ObservableCombiner;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.fragment.SettingsModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.program.ProgramSender;
import com.telvivel.welvirix.app.model.dao.HomeApplianceComInformation;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;

public abstract class HomeApplianceModule<T extends HomeApplianceViewModel> extends AbstractModule<T> implements ProgramSender {
    public static final String HA_RUNNING = "HA_RUNNING";

    /**
     * Keys of the easy start command map built by createCommandStringMap; renaming one changes the
     * JSON that createCommandString emits.
     */
    public static final String COMMAND_STRING_ROOT = "commandDescriptionV1";
    public static final String COMMAND_STRING_PROGRAM = "program";
    public static final String COMMAND_STRING_FEATURE_KEY = "featureKey";
    public static final String COMMAND_STRING_OPTIONS = "options";
    public static final String COMMAND_STRING_VALUE = "value";

    private static final Logger log = LoggerFactory.getLogger(HomeApplianceModule.class);
    /**
     * Static, so a single map keyed by appliance group is shared by every module instance in the
     * process.
     */
    public static Map<HomeApplianceGroup, String> recentlyUsedHomeApplianceIdentifiers = new HashMap<>();

    protected final Context context;
    protected final AppContainer bootstrapper;
    /**
     * Set by configure; until then getInitialized returns null.
     */
    private rx.Observable<ServiceState> initialized;
    protected final FileStorage fileManager;
    protected final TrackingManager trackingManager;
    protected final NotificationSource globalNotificationManager;
    protected final ModuleDependencies actionManager;
    protected HomeAppliance homeAppliance;
    protected final org.greenrobot.eventbus.EventBus eventBus;
    protected HomeAppliance2 homePrilaBex;
    protected Binder binder = new Binder();
    private rx.Observable<HomeApplianceStatus> statusObservable;
    /**
     * Holds the lazily built unit formatter; storing this reference object itself marks that
     * creation yielded null, so creation is not retried.
     */
    private final AtomicReference<Object> homeApplianceModuleUnitContext = new AtomicReference<>();
    /**
     * Latched true the first time the service state emits INITIALIZED and never reset; it gates
     * getViewModel and getCommandStringHandler.
     */
    private boolean isInitialized = false;


    /**
     * Module-side copies of the view model's status, operation state and transaction id, fed by
     * the bindings set up in configure; they receive nothing from the view model before
     * initialization.
     */
    public ObservableValue<HomeApplianceStatus> status = BaseObservable.create();
    public ObservableValue<String> operationState = BaseObservable.create();
    private ObservableValue<BigInteger> transactionId = BaseObservable.create();

    public HomeApplianceModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi service, Context context,
                               AppContainer bootstrapper, FileStorage fileManager, TrackingManager trackingManager, org.greenrobot.eventbus.EventBus eventBus, NotificationSource globalNotificationManager, ModuleDependencies actionManager) {
        super(resourceHelper, dao, service);
        this.context = context;
        this.bootstrapper = bootstrapper;
        this.fileManager = fileManager;
        this.trackingManager = trackingManager;
        this.eventBus = eventBus;
        this.globalNotificationManager = globalNotificationManager;
        this.actionManager = actionManager;
    }


    public ObservableValue<BigInteger> transactionId() {
        return transactionId;
    }

    /**
     * Shut down this module: releases the unit context and all bindings.
     */
    @Override
    public void shutdown() {
        // getHomeApplianceModuleUnitContext creates the formatter here if it was never requested,
        // only so that it can be disposed.
        super.shutdown();
        getHomeApplianceModuleUnitContext().dispose();
        binder.unsubscribeAll();
    }
    public HomeAppliance getHomeAppliance() {
        return this.homeAppliance;
    }
    public HomeAppliance2 getHomePrilaBex() {
        return this.homePrilaBex;
    }


    /**
     * Double-checked lazy creation: the unsynchronized read covers the common case, and the second
     * read inside the lock keeps two threads from each building a formatter.
     */
    public UnitFormatter2 getHomeApplianceModuleUnitContext() {
        Object result = this.homeApplianceModuleUnitContext.get();
        if (result == null) {
            // Synchronize to ensure no other thread has already done that
            synchronized(this.homeApplianceModuleUnitContext) {
                // As we are now synchronized nobody else can set it.
                // Check whether we are the first who arrive here
                result = this.homeApplianceModuleUnitContext.get();
                if (result == null) {
                    result = createHomeApplianceModuleUnitContext();
                    if(result == null) {
                        // A null from creation is stored as the AtomicReference itself, because
                        // storing null would look like "not created yet" and repeat creation on
                        // every call.
                        result = homeApplianceModuleUnitContext;
                    }
                    // This updates the cached value.
                    this.homeApplianceModuleUnitContext.set(result);
                }
            }
        }
        // Turn that sentinel back into null for callers.
        result = result == homeApplianceModuleUnitContext ? null : result;
        return (UnitFormatter2) result;
    }


    public rx.Observable<ServiceState> getInitialized() {
        return this.initialized;
    }

    @Nullable
    @Override
    public T getViewModel() {
        // Before the first INITIALIZED state this logs an error and returns null, so callers must
        // handle null until then.
        if (isInitialized) {
            return (T) super.getViewModel();
        }
        log.error("Called getViewModel before home appliance was initialized.");
        return null;
    }

    @Nullable
    public <V extends SettingsModuleFragment> V createSettingsFragment(Class<V> fragmentClass) {
        // Returns the first fragment class assignable to the requested type that instantiates
        // without throwing; a failure is logged and the next candidate is tried, and null results
        // when none succeeds.
        for (Class fragmentClazz : getFragmentClasses()) {
            if(fragmentClass.isAssignableFrom(fragmentClazz)) {
                try {
                    return (V) SettingsModuleFragment.newInstance(fragmentClazz, this);
                } catch(Exception e) {
                    log.error("Failed to create {} module fragment instance of module {}: {}", fragmentClazz.getSimpleName(), this.getClass().getSimpleName(), e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Configure me with the given home appliance.
     *
     * @param homeAppliance     home appliance
     */
    public void configure(HomeAppliance homeAppliance, HomeAppliance2 data) {
        this.homeAppliance = homeAppliance;
        this.homePrilaBex = data;
        // Each service state passes through unchanged but also latches isInitialized; because map
        // runs per subscription, the flag only updates while something subscribes, here the binder
        // below.
        this.initialized = Observables.whereNotEqual(this.homeAppliance.serviceState().observe().map(stateObservableValueV -> { isInitialized = isInitialized || stateObservableValueV == ServiceState.INITIALIZED; return stateObservableValueV;}), ServiceState.INITIALIZED);

        // Runs on the main thread for each item of initialized and relies on isInitialized already
        // being latched by the map above; otherwise getViewModel returns null here.
        binder.bindAction(initialized.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), () -> {
                statusObservable = getViewModel().getHomeApplianceStatus();
                // The status stream is bound with the computation and main-thread schedulers, and
                // each item is written into status by StatusSetAction.
                binder.bindScheduled(statusObservable, StatusSetAction.create(status), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
                binder.bindProperty(getViewModel().operationState(), s -> operationState.set(s));
                binder.bind(getViewModel().getTransactionId(), integer -> transactionId.set(integer));
        });
        // Bound at once rather than after initialization, so COM info is persisted even before the
        // view model is available.
        binder.bind(homeAppliance.comInfo().observe(), this::updateComInfo);

    }

    /**
     * The view model of this appliance as its controller (the module that the appliance manager's
     * module store holds for the same appliance) builds it; the older modules' screens show it.
     */
    @Nullable
    protected <V extends HomeApplianceViewModel> V createControllerViewModel() {
        // Looks the controller up by the stored record's category; when no controller is
        // registered, the result is null.
        HomeApplianceController<?> controller = AppBootstrapper.getInstance().getApplianceManager().getModuleByHaId(homePrilaBex.getCategory());
        //noinspection unchecked
        return controller != null ? (V) controller.getViewModelInstance() : null;
    }

    /**
     * Empty by default, meaning no feature keys are required.
     */
    public String[] requiredFeatureKeys() { return new String[0];}

    public String getDebugInfo() {
        // Model name and version come from infoValue5 and infoValue6, which updateComInfo fills
        // from the COM info's version and software version; each falls back to the localized
        // not-available text when missing.
        HomeApplianceComInformation dataProduct = homePrilaBex.getLabelSet();
        String modelName = dataProduct != null ? dataProduct.getInfoValue5() : null;
        modelName = modelName == null ? resourceHelper.getString(R.string.settings_appliances_information_not_available) : modelName;
        String version = dataProduct != null ? dataProduct.getInfoValue6() : null;
        version = version == null ?  resourceHelper.getString(R.string.settings_appliances_information_not_available) : version;
        return resourceHelper.formatString("%s: %s  %s-%s (%s) \n", homePrilaBex.getAlias(), homePrilaBex.getLocation(), modelName, version, homeAppliance.getHomeApplianceDescription().getDeviceDescriptionVersion());
    }

    public boolean isHomeApplianceInitialized() {
        return this.isInitialized;
    }

    @Override
    public Promise<String, ServiceError, Float> sendProgram(String json) {
        // Like the other view model delegates below, this needs the appliance initialized, because
        // getViewModel returns null before then.
        return getViewModel().sendProgram(json);
    }

    @Override
    public Promise<String, ServiceError, Float> sendProgram(Map map) {
        return getViewModel().sendProgram(map);
    }

    @Override
    public rx.Observable<Boolean> canSendProgram() {
        return getViewModel().canSendProgram();
    }

    public ReadOnlyValue<Boolean> canStartProgram() {
        HomeAppliance appliance = getHomeAppliance();
        if(appliance != null) {
            HomeApplianceDescription description = appliance.getHomeApplianceDescription();
            if (description != null && description.hasProperty("BSH.Common.Root.ActiveProgram")) {
                // Yields true while the active program property is writable (READWRITE or WRITE)
                // and follows later access changes; an appliance without a description or without
                // that property gets a constant false.
                return ObservableCombiner.combine(description.getProperty("BSH.Common.Root.ActiveProgram").access().observe(), access -> access == Access.READWRITE || access == Access.WRITE);
            }
        }
        return BaseObservable.create(false);
    }

    @Override
    public Map<String, Object> getValidOptions(Object object) {
        return getViewModel().getValidOptions(object);
    }

    private void updateComInfo(@Nullable COMBasicInfo comBasicInfo) {
        // A null COM info is ignored.
        if(comBasicInfo != null) {
            HomeApplianceComInformation dataProduct = homePrilaBex.getLabelSet();
            // On first use the label set is created, keyed by the appliance key, and attached to
            // the record so later reads such as getDebugInfo see it.
            if(dataProduct == null) {
                dataProduct = new HomeApplianceComInformation();
                dataProduct.setHomeApplianceId(homePrilaBex.getApplianceKey());
                homePrilaBex.setLabelSet(dataProduct);
            }
            // Every field is overwritten on each update, so the stored row always reflects the
            // latest COM info.
            dataProduct.setInfoKey(comBasicInfo.getIdentifier());
            dataProduct.setMajorVersion(Integer.valueOf(comBasicInfo.getBrand().getValue()));
            dataProduct.setInfoValue2(comBasicInfo.getVib());
            dataProduct.setInfoValue5(comBasicInfo.getVersion());
            dataProduct.setInfoValue6(comBasicInfo.getSoftwareVersion());
            dataProduct.setInfoValue7(comBasicInfo.getHardwareVersion());
            dataProduct.setInfoValue3(comBasicInfo.getDeviceType());
            dataProduct.setInfoValue4(comBasicInfo.getDeviceInfo());
            // The label set has a non-null key, which its DAO writes by insertOrReplace (save is
            // unsupported for such entities), as the appliance controller writes it.
            dao.getDaoSession().getHomeApplianceComInformationDao().insertOrReplace(dataProduct);
        }
    }

    /**
     * Captures homeAppliance as it is at the first request, since the result is cached afterwards.
     */
    private UnitFormatter2 createHomeApplianceModuleUnitContext() {
        return new UnitFormatter2(resourceHelper, this.homeAppliance);
    }
    /**
     * Get the supported home appliance groups by this module
     * @return supported home appliance groups
     */
    public abstract HomeApplianceGroup[] supportedGroups();

    /**
     * Get command string handler for handling easy start commands for this module.
     * @return command string handler or null if not initialized or not available.
     */
    @Nullable
    public CommandDescriptions getCommandStringHandler() {
        // Null before initialization or when no view model is available.
        if(this.isInitialized) {
            HomeApplianceViewModel vm = getViewModel();
            return vm != null ? vm.getCommandDescriptions() : null;
        }
        return null;
    }

    /**
     * Create the easy start command string json command
     * @param entryKey easy start entry identifier
     * @param options additional options
     * @return json with easy start command
     */
    public static String createCommandString(String entryKey, Map<String, Object> options) {
        // Serializes the map below with a default Gson; entry P1 with no options gives
        // {"commandDescriptionV1":{"program":{"featureKey":"P1"}}}.
        Map<String, Object> commandMap = createCommandStringMap(entryKey, options);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(commandMap);
    }

    public static Map<String, Object> createCommandStringMap(String entryKey, Map<String, Object> options) {
        // Each option entry becomes its own map, so options {A: 1} turn into [{featureKey: A,
        // value: 1}].
        List<Map<String, Object>> optionList = MapUtils.mapToList(options, (key, value) -> {
            Map<String, Object> option = MapUtils.mapOf();
            option.put(COMMAND_STRING_FEATURE_KEY, key);
            option.put(COMMAND_STRING_VALUE, value);
            return option;
        });

        // The options key is added only when at least one option exists; an empty options map
        // yields a program holding just its feature key.
        return MapUtils.mapOf(
                COMMAND_STRING_ROOT , MapUtils.mapOf(
                        COMMAND_STRING_PROGRAM , optionList.size() > 0 ? MapUtils.mapOf(
                                COMMAND_STRING_FEATURE_KEY, entryKey,
                                COMMAND_STRING_OPTIONS, optionList
                        ) : MapUtils.mapOf(
                                COMMAND_STRING_FEATURE_KEY, entryKey
                        )
                )
        );
    }

    /**
     * Get the image mapping adapter for EasyStart.
     * @return adapter or null if not supported
     */
    @Nullable
    public StringResolver getEasyStartImageMappingAdapter() {
        return null;
    }

    /**
     * Return the REST endpoint for EasyStart supported modules.
     * @return actual endpoint or null if not supported
     */
    @Nullable
    public String getEasyStartRestEndpoint() {
        return null;
    }

    /**
     * Return a list of options keys that are allowed to be used as meta commands.
     * @return list of option keys
     */
    public abstract String[] maximallyAllowedOptionKeys();

    @Override
    public int getNavigationIconId() {
        return R.drawable.appliances_small_icon;
    }

    @Override
    public int getNavigationMenuTextId() {
        // Zero here, for the layout and for the tab string: this base module supplies no resource
        // for them.
        return 0;
    }

    @Override
    public int getLayoutIdentifier() {
        return 0;
    }

    @Override
    public int getTabStringId() {
        return 0;
    }

    @Override
    public int getTabIconId() {
        return R.drawable.appliances_tabbar_button;
    }

    @Override
    public int getRegionColorId() {
        return R.color.hc_blue;
    }

    @Override
    public int getDarkRegionColorId() {
        return R.color.hc_blue_dark;
    }
}
