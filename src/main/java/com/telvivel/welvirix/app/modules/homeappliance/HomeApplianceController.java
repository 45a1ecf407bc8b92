/*
 * Abstract base that ties an appliance service object and its persisted record to a lazily built
 * view model. configure must be called first: it stores both, creates the ApplianceModel whose
 * view model factory is createViewModel, and subscribes to the service state and communication
 * info streams through binder. Incoming communication info is copied into the record's label set
 * and persisted. shutdown releases the view model, all bindings and the cached observables.
 * Subclasses supply the view model, the allowed option keys and the supported groups.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.base.ObservableCache;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomeApplianceComInformation;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.HomeApplianceModelImpl;
import com.telvivel.welvirix.app.ui2019.appliances.models.featurekeyhandling.RefrigerationFeatureKeyHandling;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import app.toggles.FeatureToggleChecker;

import app.bindings.android.ViewEnabledBinder;

public abstract class HomeApplianceController<T extends HomeApplianceViewModel> {

    /**
     * These are the same key strings that CommandDescriptionFormatter walks in a command
     * descriptor.
     */
    public static final String COMMAND_STRING_ROOT = "commandDescriptionV1";
    public static final String COMMAND_STRING_PROGRAM = "program";
    public static final String COMMAND_STRING_FEATURE_KEY = "featureKey";
    public static final String COMMAND_STRING_OPTIONS = "options";
    public static final String COMMAND_STRING_VALUE = "value";

    private static final TaggedLogger log = LoggerKt2.loggerForClass(HomeApplianceController.class);
    /**
     * Random per controller instance and fixed for its lifetime.
     */
    private final UUID identifier = UUID.randomUUID();
    /**
     * Weak, so the view model can be collected once nothing else holds it, and createViewModel
     * then builds a new one. Starts as an empty reference.
     */
    private WeakReference<T> viewModel = new WeakReference<>(null);
    /**
     * Guards view model creation in createViewModel.
     */
    private final Object viewModelLock = new Object();
    protected ApplianceModel homeApplianceModel;

    /**
     * Holds the subscriptions made in configure; shutdown unbinds them all.
     */
    protected final ViewEnabledBinder binder = new LoggingBinder();
    /**
     * Shared with the appliance model built in configure and unsubscribed in shutdown.
     */
    private final ObservableCache observableCache = new ObservableCache();

    protected final ResourceHelper resourceHelper;
    protected final DeveloperSettings userSettings;
    protected final DaoManager dao;
    protected final RestClient restClient;
    protected final Context context;
    protected final AppBootstrapper bootstrapper;
    protected final FileManager fileManager;
    protected final TrackActionUC trackAnalyticsActionUC;
    protected final EventBus eventBus;
    protected final com.telvivel.welvirix.app.notifications.manager.NotificationRepository globalNotificationManager;
    protected final com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter actionManager;
    @NonNull
    protected final FeatureToggleChecker isFeatureToggleEnabledUC;
    @NonNull
    protected final GetOtherAssetsUC getOtherAssetsUC;
    /**
     * Both stay null until configure sets them.
     */
    protected HomeAppliance homeAppliance;
    protected HomeAppliance2 homePrilaBex;

    protected HomeApplianceController(
        ResourceHelper resourceHelper,
        DaoManager dao,
        RestClient restClient,
        Context context,
        AppBootstrapper bootstrapper,
        FileManager fileManager,
        TrackActionUC trackAnalyticsActionUC,
        EventBus eventBus,
        @NonNull final FeatureToggleChecker isFeatureToggleEnabledUC,
        @NonNull final GetOtherAssetsUC getOtherAssetsUC,
        @NonNull DeveloperSettings userSettings,
        final com.telvivel.welvirix.app.notifications.manager.NotificationRepository globalNotificationManager,
        final com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter actionManager
    ) {
        this.resourceHelper = resourceHelper;
        this.userSettings = userSettings;
        this.dao = dao;
        this.restClient = restClient;
        this.context = context;
        this.bootstrapper = bootstrapper;
        this.fileManager = fileManager;
        this.trackAnalyticsActionUC = trackAnalyticsActionUC;
        this.eventBus = eventBus;
        this.globalNotificationManager = globalNotificationManager;
        this.actionManager = actionManager;
        this.isFeatureToggleEnabledUC = isFeatureToggleEnabledUC;
        this.getOtherAssetsUC = getOtherAssetsUC;
    }

    public abstract String[] maximallyAllowedOptionKeys();

    public abstract HomeApplianceGroup[] supportedGroups();

    /**
     * Defaults to no required feature keys; subclasses may override it.
     */
    public String[] requiredFeatureKeys() { return new String[]{}; }

    /**
     * Called only from createViewModel while holding viewModelLock; the result is initialized
     * there, not here.
     */
    protected abstract T getViewModelInstance();

    /**
     * Reads homePrilaBex for logging, so configure() must have run before this.
     */
    public void shutdown() {
        // The view model is shut down before the reference is cleared, so a later createViewModel
        // builds and initializes a fresh one.
        final T viewModelInstance = viewModel.get();
        if (viewModelInstance != null) {
            viewModelInstance.shutdown();
        }
        viewModel.clear();
        binder.unbindAll();
        observableCache.unsubscribeAll();
        log.verbose("shutdown {}", homePrilaBex.getCategory());
    }

    /**
     * Double-checked creation: the unlocked read serves the common case, and the second read under
     * the lock keeps two threads from both building one. The new instance is initialized before it
     * is stored.
     */
    private T createViewModel() {
        T result = viewModel.get();
        if (result == null) {
            synchronized (viewModelLock) {
                result = viewModel.get();
                if (result == null) {
                    result = getViewModelInstance();
                    result.initialize();
                    viewModel = new WeakReference<T>(result);
                }
            }
        }
        return result;
    }

    /**
     * A null info is ignored. The label set is created and attached to the record only once; later
     * calls overwrite its seven values, and every call writes it with insertOrReplace.
     */
    private void updateComInfo(final COMBasicInfo basicInfo) {
        if (basicInfo != null) {
            HomeApplianceComInformation labelSet = homePrilaBex.getLabelSet();
            if (labelSet == null) {
                // The label set is keyed by the appliance's identifier; its free slots hold
                // brand, vib, device type, device info, version, software and hardware version.
                labelSet = new HomeApplianceComInformation(basicInfo.getIdentifier());
                labelSet.setHomeApplianceId(homePrilaBex.getApplianceKey());
                homePrilaBex.setLabelSet(labelSet);
            }
            // The brand is stored as the string form of its value.
            labelSet.setInfoValue1(String.valueOf(basicInfo.getBrand().getValue()));
            labelSet.setInfoValue2(basicInfo.getVib());
            labelSet.setInfoValue5(basicInfo.getVersion());
            labelSet.setInfoValue6(basicInfo.getSoftwareVersion());
            labelSet.setInfoValue7(basicInfo.getHardwareVersion());
            labelSet.setInfoValue3(basicInfo.getDeviceType());
            labelSet.setInfoValue4(basicInfo.getDeviceInfo());
            dao.getDaoSession().getHomeApplianceComInformationDao().insertOrReplace(labelSet);
        }
    }

    /**
     * Fields are assigned first because the model and the lambdas below read them. The factory
     * lambda defers to createViewModel, so each request returns the current view model or builds
     * one.
     */
    public void configure(final HomeAppliance homeAppliance, final HomeAppliance2 homePrilaBex) {
        this.homeAppliance = homeAppliance;
        this.homePrilaBex = homePrilaBex;

        this.homeApplianceModel = new HomeApplianceModelImpl(
            resourceHelper,
            homeAppliance,
            homePrilaBex,
            () -> {
                log.verbose("homeApplianceCreator {}", homePrilaBex.getCategory());
                return createViewModel();
            },
            CollectionUtils.listOf(
                new RefrigerationFeatureKeyHandling()
            ),
            dao.getDaoSession(),
            observableCache,
            isFeatureToggleEnabledUC,
            eventBus,
            userSettings
       );

        // true exactly when the service state is INITIALIZED.
        final Observable<Boolean> o = homeAppliance.serviceState()
            .observe()
            .map((u) -> u == com.telvivel.welvirix.hcpservice.ServiceState.INITIALIZED);

        // The bound action runs initApplianceShadow, which does nothing unless a subclass
        // overrides it, and logs the category.
        binder.bindAction(ObservableUtils.skipValue(o, Boolean.TRUE), () -> {
            initApplianceShadow();
            log.verbose("initialized {}", homePrilaBex.getCategory());
        });

        // Every communication info emission updates and persists the label set.
        binder.subscribeBinding(homeAppliance.comInfo().observe(), (basicInfo) -> {
            updateComInfo(basicInfo);
        });
    }

    /**
     * A missing label set or missing value falls back to the not-available string. Example: alias
     * Oven, location Kitchen, info A1, type B2 and version 3 give "Oven: Kitchen  A1-B2 (3) "
     * followed by a newline.
     */
    public String getDebugInfo() {
        final HomeApplianceComInformation labelSet = homePrilaBex.getLabelSet();
        String deviceInfo = null;
        if (labelSet != null) {
            deviceInfo = labelSet.getInfoValue4();
        }
        if (deviceInfo == null) {
            deviceInfo = resourceHelper.getString(R.string.settings_appliances_information_not_available);
        }
        String deviceType = null;
        if (labelSet != null) {
            deviceType = labelSet.getInfoValue3();
        }
        if (deviceType == null) {
            deviceType = resourceHelper.getString(R.string.settings_appliances_information_not_available);
        }
        return resourceHelper.formatString("%s: %s  %s-%s (%s) \n", homePrilaBex.getAlias(), homePrilaBex.getLocation(), deviceInfo , deviceType, homeAppliance.getHomeApplianceDescription().getDeviceDescriptionVersion());
    }

    /**
     * Returns null by default; subclasses may override both easy start hooks.
     */
    @Nullable
    public StringResolver getEasyStartImageMappingAdapter() {
        return null;
    }

    @Nullable
    public String getEasyStartRestEndpoint() {
        return null;
    }

    @Deprecated
    public HomeAppliance getHomeAppliance() {
        return homeAppliance;
    }

    @Deprecated
    public HomeAppliance2 getHomePrilaBex() {
        return homePrilaBex;
    }

    /**
     * Reads homeApplianceModel, which is null before configure.
     */
    @Deprecated
    public UnitFormatting getHomeApplianceUnitContext() {
        return this.homeApplianceModel.getUnitFormatting();
    }

    /**
     * Hook run by the service state binding set up in configure; empty by default.
     */
    protected void initApplianceShadow() {}

    public UUID getIdentifier() {
        return identifier;
    }

    /**
     * Accepts every version by default.
     */
    public boolean supportsVersion(int version) {
        return true;
    }

    /**
     * Set by configure, so call configure first.
     */
    @NonNull
    public ApplianceModel getHomeApplianceModel() {
        return homeApplianceModel;
    }
}
