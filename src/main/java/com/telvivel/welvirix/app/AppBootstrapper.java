/*
 * Builds and holds the app's shared service graph as a lazily created singleton, and starts and
 * stops its long-running work. The private constructor takes some collaborators from Koin and
 * builds the rest in dependency order, passing earlier objects (resource helper, REST client,
 * appliance managers, login manager) into later ones; the getters then hand out those same
 * instances. Callers must run initialize once before startServices. startServices opens the
 * database, binds the foreground, background, onboarding, hub-backend and address streams into one
 * binder, and configures the CommunicationProxy singleton. stopServices unbinds them all so that a
 * later startServices can bind them again, and clearAccountData runs a stop, wipe and restart
 * cycle.
 */
package com.telvivel.welvirix.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentFactory;

import alexa.qr.AlexaQrUrlBuilder;

import app.tracking5.AdjustTrackingManager;

import app.homeappliance.ApplianceChangeListener;
import app.homeappliance.ApplianceRemovalListener;

import com.telvivel.welvirix.app.app_review.AppReviewManager;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.btm_gateway.usecases.BtmGatewayUpdateAppliancesUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewayAvailableUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.ResetBtmGatewayUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.SetHostNameUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUC;
import com.telvivel.welvirix.app.event_bus.sources.EventBusSource;
import com.telvivel.welvirix.app.hcappshortcuts.usecases.JobStateObserver;
import com.telvivel.welvirix.app.hcappshortcuts.usecases.SetUpdatePinnedFavoriteShortcutsJobStateUC;
import com.telvivel.welvirix.app.hcpersist.account.usecases.SetCurrentAccountUC;
import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState;
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.JobStateSink;
import com.telvivel.welvirix.app.hcpersist.media.usecases.UpdateAllMediaUC;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactory;
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryImpl;
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.PridaDexReminderSync;
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC;
import com.telvivel.welvirix.app.login.LoginManagerImpl;
import com.telvivel.welvirix.app.login.LoginView;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.WelviRixDaoSession;
import com.telvivel.welvirix.app.notifications.NotificationHistoryDataSourceImpl;
import com.telvivel.welvirix.app.notifications.NotificationRepository;
import com.telvivel.welvirix.app.notifications.NotificationsRepository;
import com.telvivel.welvirix.app.notifications.action_handling.WelviRixUriHandler;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepositoryImpl;
import com.telvivel.welvirix.app.services.appcenter.AppCenterConfigurationImpl;
import com.telvivel.welvirix.app.services.appcenter.AppCenterManager;
import com.telvivel.welvirix.app.services.appcenter.AppCenterManagerImpl;
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.appliances.applianceavailability.ErrorApplianceResetManager;
import com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases.OfflineApplianceStore;
import com.telvivel.welvirix.app.services.datastore.KeyValueStore;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.datastore.StoreKey;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeInfoFetcher;
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeInfoRepository;
import com.telvivel.welvirix.app.services.downtimeinfo.HttpDowntimeMessageSource;
import com.telvivel.welvirix.app.services.error.ErrorHandler;
import com.telvivel.welvirix.app.services.filemanagement.DefaultFileManager;
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.http.HttpServiceImpl;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.multihub.DefaultHubBackendStore;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.logging.usecases.ClearCrashReportsUC;
import com.telvivel.welvirix.app.services.logging.usecases.SendCrashReportUC;
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.permissions.PermissionManager;
import com.telvivel.welvirix.app.services.permissions.PermissionManagerImpl;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.RestClientImpl;
import com.telvivel.welvirix.app.services.security.AssetCertificateVerifier;
import com.telvivel.welvirix.app.services.security.CertificateVerifier;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.DefaultHomeApplianceModelRepo;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodMapperImpl;
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepositoryImpl;
import com.telvivel.welvirix.app.ui2019.base.WelviRixFragmentFactory;
import com.telvivel.welvirix.app.ui2019.discover.DiscoverUrlProvider;
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler;
import com.telvivel.welvirix.app.ui2019.oauth.OAuthHandlerImpl;
import com.telvivel.welvirix.app.utils.AccountUtils;
import com.telvivel.welvirix.app.utils.ApplianceStringMapper;
import com.telvivel.welvirix.app.utils.CommunicationProxyWrapperImpl;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;
import com.telvivel.welvirix.app.utils.DefaultGroupBrandMatcher;
import com.telvivel.welvirix.app.utils.DefaultHomeApplianceCreator;
import com.telvivel.welvirix.app.utils.FileUtils;
import com.telvivel.welvirix.app.utils.GlideImageLoader;
import com.telvivel.welvirix.app.utils.IconImageLoader;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.UuidFactory;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;
import com.telvivel.welvirix.app.utils.providers.ContextInfoProviderImpl;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl;
import com.telvivel.welvirix.app.utils.providers.OtherAssetRepository;
import com.telvivel.welvirix.app.utils.providers.UriHelper;
import com.telvivel.welvirix.hcpservice.BTSecurityLevel;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.TLSSecurityLevel;
import com.telvivel.welvirix.hcpservice.TreatmentSetting;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import network.ConnectivityNetworkMonitor;

import app.devsettings.DeveloperSettings;

import app.events.Event2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.telvivel.welvirix.app.services.localization.DefaultLocalization;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.modules.manager.HomeApplianceModuleManager;

import connectivity.source.NetworkStatusSource;

import onboarding.OnboardingState;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import app.properties.BaseProperty;

import app.homeappliance.data.ApplianceTypedReader;

import app.discover.nav.RecipeUrlBuilder;

import app.restclient.LanguageConfigurer;
import app.restclient.RestClientResetter;

import rx.Observable;
import rx.schedulers.Schedulers;

import sharing.LifecycleHelper;

import app.tls.RestConfigApplier;

import app.toggles.FeatureToggleChecker;
import app.toggles.ToggleDescriber;

import tracking.TrackingManager;

import app.bindings.android.ViewEnabledBinder;

/**
 * Two atomic flags gate the lifecycle: initialized is set once by initialize, and started is true
 * between a startServices and the next stopServices, so repeated or out-of-order calls fall
 * through without effect.
 */
public class AppBootstrapper {

    /**
     * Asset path of the demo attribute JSON that loadDemoAttributes reads and gives to the
     * CommunicationProxy on each startServices.
     */
    private static final String DEMO_INIT_VALUE_SET_PATH = "demo_mode/json/initValueSet.json";
    /**
     * Asset path of the timezone data that startServices reads, decodes to text and passes to the
     * CommunicationProxy.
     */
    private static final String TIMEZONE_DATABASE_PATH = "timezones/tzdata.json";

    /**
     * Assigned only in getInstance, under the class lock, and never cleared, so the graph lives as
     * long as the process.
     */
    private static AppBootstrapper instance;

    /**
     * Resolved from Koin when the field initializers run, before the constructor body, so Koin
     * must already be started when getInstance first runs.
     */
    @NonNull
    private final TrackingManager trackingManager = KoinJavaComponent.get(TrackingManager.class);

    /**
     * Collects every subscription made in startServices and subscribeHubChanges, so stopServices
     * can drop them together with unbindAll.
     */
    @NonNull
    private final ViewEnabledBinder subscriptions = new LoggingBinder();

    /**
     * Receives the application on each foreground and background transition, from onForeground and
     * onBackground.
     */
    @NonNull
    private final LifecycleHelper lifecycleHelper = new LifecycleHelper();

    /**
     * Plain key-value store holding the last used app version, the one-time image cleanup flag and
     * the communication error treatment index; it is also passed to permission, OAuth and review
     * managers.
     */
    @NonNull
    private final KeyValueStore preferenceStore;

    /**
     * Secure store shared with the OAuth handler, REST client, login and appliance managers;
     * updateAuthToken reads it to derive the proxy's token.
     */
    @NonNull
    private final SecureKeyValueStore accountStore;

    /**
     * Flipped to true by the first initialize only; while it is false, startServices returns at
     * once.
     */
    @NonNull
    private final AtomicBoolean initialized;

    /**
     * compareAndSet on both sides makes a second startServices, or a stopServices while stopped, a
     * no-op.
     */
    @NonNull
    private final AtomicBoolean started;

    @NonNull
    private final TaggedLogger logger;

    @NonNull
    private final FeatureToggleChecker featureToggleChecker;

    @NonNull
    private final GetOtherAssetsUC otherAssetsUseCase;

    @NonNull
    private final ToggleDescriber toggleDescriber;

    @NonNull
    private final OnboardingState onboardingState;

    /**
     * Created here rather than taken from Koin, and the same instance is passed to the REST
     * client, hub store, appliance managers, login manager and fragment factory. getFeatureFlags
     * and getUserSettings both return it. Its properties pick dev certificates, pinning, Bluetooth
     * validation and token pairing, and checkAppVersion resets it to defaults.
     */
    @NonNull
    private final DeveloperSettings featureFlags;

    @NonNull
    private final ApplianceTypedReader applianceTypedReader;

    @NonNull
    private final ClearCrashReportsUC clearCrashReportsUC;

    /**
     * Taken from the Koin-held EventBusSource and handed to most services, so they all post and
     * listen on one bus.
     */
    @NonNull
    private final EventBus eventBus;

    /**
     * Built without a context in the constructor and initialised with the application only in
     * startServices; clearAccountData and clearLivingImagePaths read its DAO session.
     */
    @NonNull
    private final DaoManager database;

    /**
     * Named in full because the imported NotificationRepository type is the one used for
     * notificationHistory.
     */
    @NonNull
    private final com.telvivel.welvirix.app.notifications.manager.NotificationRepository notificationManager;

    @NonNull
    private final GlideImageLoader glideImageLoader;

    @NonNull
    private final IconImageLoader iconImageLoader;

    @NonNull
    private final ResourceHelper resourceHelper;

    @NonNull
    private final NotificationActionRouter actionHandler;

    @NonNull
    private final PermissionManager permissionsManager;

    @NonNull
    private final AuthFlowHandler oAuthHandler;

    @NonNull
    private final FileManager fileManager;

    @NonNull
    private final Localization localization;

    /**
     * Taken from Koin; initialize calls its initialize, and subscribeHubChanges forwards its
     * backend stream into hubRepository.
     */
    @NonNull
    private final HubManager multiHubManager;

    @NonNull
    private final RestClient restClient;

    @NonNull
    private final RestConfigApplier restConfig;

    @NonNull
    private final LanguageConfigurer languageUpdater;

    @NonNull
    private final DiscoverUrlProvider discoverUrlProvider;

    @NonNull
    private final RecipeUrlBuilder recipeUrlBuilder;

    /**
     * Holds the current hub backend: configureCommunication reads its TLS level, and startServices
     * reads its country and API address into the REST client's static properties.
     */
    @NonNull
    private final HubBackendStore hubRepository;

    @NonNull
    private final RemoteNotificationManager remoteNotifications;

    @NonNull
    private final HomeApplianceModuleManager applianceManager;

    @NonNull
    private final HomeApplianceDiscovery applianceDiscovery;

    @NonNull
    private final ApplianceDiscoveryManager applianceService;

    @NonNull
    private final WelviRixUriHandler uriHandler;

    /**
     * Built before the document loader, error handler, review manager, notification history and
     * fragment factory, because each of them takes its account observable or the manager itself.
     */
    @NonNull
    private final LoginView loginManager;

    @NonNull
    private final HomeApplianceModelRepo modelRepo;

    @NonNull
    private final DocumentAssetLoader documentAssetLoader;

    @NonNull
    private final ApplianceDocumentsHelperProvider documentsManager;

    @NonNull
    private final AppCenterManager appCenterManager;

    @NonNull
    private final ErrorHandler errorHandler;

    @NonNull
    private final AppReviewManager appReviewManager;

    /**
     * Runs clearLegacyData on every startServices, with the SharedPreferences taken from Koin.
     */
    @NonNull
    private final LegacyDataCleaner sessionCleaner;

    @NonNull
    private final NotificationRepository notificationHistory;

    @NonNull
    private final DowntimeInfoFetcher downtimeInfo;

    @NonNull
    private final FragmentFactory fragmentFactory;

    /**
     * startServices sets it to RUNNING and stopServices to STOPPED.
     */
    @NonNull
    private final JobStateSink jobScheduler;

    /**
     * Told only of the STOPPED state, in stopServices.
     */
    @NonNull
    private final JobStateObserver shortcutUpdater;

    /**
     * Told of RUNNING in startServices and of STOPPED in stopServices, right after the job sink
     * changes.
     */
    @NonNull
    private final SetUpdatePinnedFavoriteShortcutsJobStateUC shortcutsHandler;

    @NonNull
    private final NotificationsVMFactory notificationsFactory;

    /**
     * The ResetBtmGatewayUC from Koin; stopServices calls its reset.
     */
    @NonNull
    private final ResetBtmGatewayUC btmGatewaySession;

    @NonNull
    private final ErrorApplianceResetManager errorApplianceResetManager;

    /**
     * Nothing is started here: database init, stream subscriptions and proxy setup wait for
     * startServices. Order matters because most constructors take objects created above them. For
     * example, resourceHelper needs featureFlags, database and iconImageLoader, and RestClientImpl
     * needs fileManager, localization, oAuthHandler and accountStore.
     */
    private AppBootstrapper() {
        KeyValueStore keyValueStore = KoinJavaComponent.get(KeyValueStore.class);
        this.preferenceStore = keyValueStore;
        SecureKeyValueStore secureKeyValueStore = KoinJavaComponent.get(SecureKeyValueStore.class);
        this.accountStore = secureKeyValueStore;
        this.initialized = new AtomicBoolean();
        this.started = new AtomicBoolean();
        this.logger = LoggerKt2.loggerForClass(getClass());
        FeatureToggleChecker featureToggleChecker = KoinJavaComponent.get(FeatureToggleChecker.class);
        this.featureToggleChecker = featureToggleChecker;
        this.otherAssetsUseCase = KoinJavaComponent.get(GetOtherAssetsUC.class);
        this.toggleDescriber = KoinJavaComponent.get(ToggleDescriber.class);
        this.onboardingState = KoinJavaComponent.get(OnboardingState.class);
        DeveloperSettings developerSettings = new DeveloperSettings();
        this.featureFlags = developerSettings;
        this.applianceTypedReader = KoinJavaComponent.get(ApplianceTypedReader.class);
        this.clearCrashReportsUC = KoinJavaComponent.get(ClearCrashReportsUC.class);
        // The debug line records which bus instance the bootstrapper received, so it can be
        // matched against other components' logs.
        EventBus eventBus = ((EventBusSource) KoinJavaComponent.get(EventBusSource.class)).get();
        this.eventBus = eventBus;
        this.logger.debug("eventBus in Bootstrapper=%s", eventBus);
        // The manager is created empty; DaoManager.init runs in startServices with the
        // application.
        DaoManager databaseImpl = new DaoManager();
        this.database = databaseImpl;
        com.telvivel.welvirix.app.notifications.manager.NotificationRepository notificationsManager = NotificationRepositoryImpl.create();
        // The hub's notifications (origin SERVER) join the app's own, and replace those equal to them.
        notificationsManager.addListener(new NotificationsRepository(CommunicationProxyWrapperImpl.INSTANCE));
        this.notificationManager = notificationsManager;
        this.glideImageLoader = new GlideImageLoader(Application.getInstance());
        // The icon loader wraps the image loader above and consults the toggle checker, and
        // ResourceHelper in turn takes the icon loader.
        this.iconImageLoader = new IconImageLoader(Application.getInstance(), this.glideImageLoader, this.featureToggleChecker);
        ResourceHelper resourceHelper = new ResourceHelper(Application.getInstance(), featureFlags, database, iconImageLoader);
        this.resourceHelper = resourceHelper;
        // The app's one router, the one the Koin modules hold: every action handler registers with it.
        NotificationActionRouter defaultNotificationActionRouterImpl = KoinJavaComponent.get(NotificationActionRouter.class);
        this.actionHandler = defaultNotificationActionRouterImpl;
        PermissionManagerImpl permissionManagerImpl = new PermissionManagerImpl(this.resourceHelper, this.preferenceStore);
        this.permissionsManager = permissionManagerImpl;
        OAuthHandlerImpl oAuthHandlerImpl = new OAuthHandlerImpl(Application.getInstance(), this.resourceHelper, this.eventBus, this.preferenceStore, this.accountStore, this.featureToggleChecker);
        this.oAuthHandler = oAuthHandlerImpl;
        DefaultFileManager defaultFileManager = new DefaultFileManager(Application.getInstance());
        this.fileManager = defaultFileManager;
        DefaultLocalization localizationImpl = new DefaultLocalization(Application.getInstance(), this.resourceHelper);
        this.localization = localizationImpl;
        HubManager hubManager = KoinJavaComponent.get(HubManager.class);
        this.multiHubManager = hubManager;
        // RestClientImpl gets its own new device info, HTTP service and date-time providers, which
        // are not shared with later consumers; two of its helpers come from Koin.
        RestClientImpl restClientImpl = new RestClientImpl(
                this.fileManager,
                Application.getInstance(),
                this.localization,
                this.resourceHelper,
                this.database,
                this.eventBus,
                this.oAuthHandler,
                this.accountStore,
                this.featureFlags,
                DefaultAppFeatureFlags.INSTANCE,
                new DeviceInfoProviderImpl(),
                new HttpServiceImpl(),
                new DateTimeProvider(),
                KoinJavaComponent.get(OtherAssetRepository.class),
                KoinJavaComponent.get(com.telvivel.welvirix.app.utils.providers.FileUtils.class)
        );
        this.restClient = restClientImpl;
        this.restConfig = KoinJavaComponent.get(RestConfigApplier.class);
        this.languageUpdater = KoinJavaComponent.get(LanguageConfigurer.class);
        // The discover URL provider reads the hub manager and toggles, and the recipe builder
        // derives its URLs from it.
        this.discoverUrlProvider = new DiscoverUrlProvider(this.multiHubManager, this.featureToggleChecker);
        this.recipeUrlBuilder = new RecipeUrlBuilder(this.discoverUrlProvider);
        // The hub store built from developer settings and REST config becomes hubRepository, whose
        // backend later drives TLS level and REST addresses.
        DefaultHubBackendStore defaultHubBackendStore = new DefaultHubBackendStore(this.featureFlags, this.restConfig);
        this.hubRepository = defaultHubBackendStore;
        // Local only: the same provider is passed to HomeApplianceManager and DocumentAssetLoader.
        ContextInfoProviderImpl contextInfoProvider = new ContextInfoProviderImpl();
        RemoteNotificationManager remoteNotificationManager = new RemoteNotificationManager(Application.getInstance(), this.hubRepository, this.restClient);
        this.remoteNotifications = remoteNotificationManager;
        // The module manager receives this bootstrapper itself while the fields assigned below it
        // are still unset.
        HomeApplianceModuleManager homeApplianceModuleManager = new HomeApplianceModuleManager(
                this.resourceHelper,
                this.database,
                this.restClient,
                Application.getInstance(),
                this,
                this.fileManager,
                KoinJavaComponent.get(TrackActionUC.class),
                this.eventBus,
                this.notificationManager,
                this.actionHandler,
                this.featureFlags,
                this.featureToggleChecker,
                this.otherAssetsUseCase,
                ApplianceStringMapper.INSTANCE
        );
        this.applianceManager = homeApplianceModuleManager;
        // Taken from Koin and shared with HomeApplianceManager, the login manager and the fragment
        // factory; onBackground and stopServices stop its mDNS, and onDiscoveryToggled starts it.
        HomeApplianceDiscovery homeApplianceDiscovery = KoinJavaComponent.get(HomeApplianceDiscovery.class);
        this.applianceDiscovery = homeApplianceDiscovery;
        // HomeApplianceManager also needs the system ConnectivityManager and WifiManager (the
        // latter from the application context), the app executor, the RxJava computation scheduler
        // and several gateway and sync use cases from Koin.
        HomeApplianceManager homeApplianceManager = new HomeApplianceManager(
                this.fileManager,
                this.applianceManager,
                this.hubRepository,
                this.restClient,
                Application.getInstance(),
                this.featureToggleChecker,
                this.resourceHelper,
                this.eventBus,
                this.database,
                this.accountStore,
                this.featureFlags,
                (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE),
                (WifiManager) Application.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                this.applianceDiscovery,
                CommunicationProxyWrapperImpl.INSTANCE,
                ConnectivityNetworkMonitor.INSTANCE,
                contextInfoProvider,
                ApplianceStringMapper.INSTANCE,
                DefaultGroupBrandMatcher.INSTANCE,
                DefaultHomeApplianceCreator.INSTANCE,
                Application.getExecutor(),
                Schedulers.computation(),
                new com.telvivel.welvirix.app.utils.providers.FileUtils(),
                KoinJavaComponent.get(ApplianceChangeListener.class),
                KoinJavaComponent.get(ApplianceRemovalListener.class),
                KoinJavaComponent.get(UpdateAllMediaUC.class),
                KoinJavaComponent.get(OfflineApplianceStore.class),
                KoinJavaComponent.get(PridaDexReminderSync.class),
                KoinJavaComponent.get(SetHostNameUC.class),
                KoinJavaComponent.get(IsBtmGatewayAvailableUC.class),
                KoinJavaComponent.get(StartBtmGatewayUC.class),
                KoinJavaComponent.get(ResetBtmGatewayUC.class)
        );
        this.applianceService = homeApplianceManager;
        // Built on the same router instance stored as actionHandler, so URI actions and
        // notification actions reach the same handlers.
        WelviRixUriHandler welviRixUriHandler = new WelviRixUriHandler(defaultNotificationActionRouterImpl, new UriHelper(), KoinJavaComponent.get(AlexaQrUrlBuilder.class));
        this.uriHandler = welviRixUriHandler;
        // The login manager gets mostly the same objects as the fields, through locals, but its
        // DefaultHomeApplianceModelRepo is a separate instance from the one stored in modelRepo
        // below.
        LoginManagerImpl loginManagerImpl = new LoginManagerImpl(
                restClientImpl,
                homeApplianceManager,
                homeApplianceModuleManager,
                Application.getInstance(),
                remoteNotificationManager,
                resourceHelper,
                databaseImpl,
                homeApplianceDiscovery,
                eventBus,
                featureToggleChecker,
                applianceTypedReader,
                notificationsManager,
                defaultNotificationActionRouterImpl,
                CommunicationProxyWrapperImpl.INSTANCE,
                welviRixUriHandler,
                defaultFileManager,
                oAuthHandlerImpl,
                defaultHubBackendStore,
                secureKeyValueStore,
                developerSettings,
                keyValueStore,
                new DefaultHomeApplianceModelRepo(this.applianceManager),
                KoinJavaComponent.get(SetCurrentAccountUC.class),
                KoinJavaComponent.get(RestClientResetter.class),
                new HttpServiceImpl(),
                KoinJavaComponent.get(UpdateAllMediaUC.class),
                hubManager,
                KoinJavaComponent.get(NetworkStatusSource.class),
                KoinJavaComponent.get(PridaDexReminderSync.class),
                KoinJavaComponent.get(BtmGatewayUpdateAppliancesUC.class),
                KoinJavaComponent.get(TeasersExistUC.class)
        );
        this.loginManager = loginManagerImpl;
        // A second model repo over the same module manager; getModelRepo,
        // getHomeApplianceModelRepo, the document helper and the notifications factory use this
        // one.
        DefaultHomeApplianceModelRepo defaultHomeApplianceModelRepo = new DefaultHomeApplianceModelRepo(this.applianceManager);
        this.modelRepo = defaultHomeApplianceModelRepo;
        // Must follow the login manager because it subscribes to the account observable.
        DocumentAssetLoader documentAssetLoaderImpl = new DocumentAssetLoader(Application.getInstance().getApplicationContext(), this.resourceHelper, this.eventBus, this.loginManager.getAccountObservable(), this.fileManager, this.accountStore, new HttpServiceImpl(), contextInfoProvider);
        this.documentAssetLoader = documentAssetLoaderImpl;
        ApplianceDocumentsHelperProvider documentsHelperProvider = new ApplianceDocumentsHelperProvider(
                restClient, eventBus, resourceHelper, documentAssetLoader, modelRepo,
                new UuidFactory()
        );
        this.documentsManager = documentsHelperProvider;
        // Built here but started only in startServices, and not at all in simulator mode; the
        // ActivityManager is fetched from the application as a system service.
        this.appCenterManager = new AppCenterManagerImpl(
                Application.getInstance(),
                resourceHelper,
                eventBus,
                (ActivityManager) Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE),
                new AppCenterConfigurationImpl("<APP_CENTER_APP_SECRET>", DefaultAppFeatureFlags.INSTANCE.isTestBuild()),
                KoinJavaComponent.get(SendCrashReportUC.class)
        );

        // The error handler gets the three tracking use cases from Koin and the login manager's
        // account observable, besides the shared stores and REST client.
        this.errorHandler = new ErrorHandler(this.eventBus,
                this.accountStore,
                KoinJavaComponent.get(TrackPageUC.class),
                KoinJavaComponent.get(TrackActionUC.class),
                KoinJavaComponent.get(TrackStateUC.class),
                this.resourceHelper,
                this.restClient,
                this.localization,
                this.fileManager,
                this.database,
                this.loginManager.getAccountObservable());
        // Registers for events only in startServices and unregisters in stopServices.
        this.appReviewManager = new AppReviewManager(this.eventBus, preferenceStore, this.loginManager, Application.getInstance(), new DateTimeProvider());

        SharedPreferences sharedPreferences = KoinJavaComponent.get(SharedPreferences.class);
        this.sessionCleaner = new LegacyDataCleaner(this.fileManager, sharedPreferences);
        NotificationHistoryDataSourceImpl notificationHistoryDataSourceImpl = new NotificationHistoryDataSourceImpl(this.restClient, this.eventBus, this.preferenceStore, this.loginManager.getAccountObservable(), this.featureFlags);
        this.notificationHistory = notificationHistoryDataSourceImpl;
        // The downtime repository fetches its messages over HTTP through a source built on
        // resourceHelper.
        DowntimeInfoRepository downtimeInfoRepository = new DowntimeInfoRepository(new HttpDowntimeMessageSource(this.resourceHelper));
        this.downtimeInfo = downtimeInfoRepository;
        // Local only: the plant pods repository is handed to the fragment factory and kept nowhere
        // else.
        PlantPodsRepositoryImpl plantPodsRepositoryImpl = new PlantPodsRepositoryImpl(this.database, this.restClient, new PlantPodMapperImpl());

        // The fragment factory receives the same instances as the fields, through locals, so
        // fragments it creates share the bootstrapper's services.
        WelviRixFragmentFactory welviRixFragmentFactoryImpl = new WelviRixFragmentFactory(
                resourceHelper,
                databaseImpl,
                eventBus,
                this.loginManager.getAccountObservable(),
                hubManager,
                localizationImpl,
                defaultFileManager,
                defaultHubBackendStore,
                homeApplianceModuleManager,
                permissionManagerImpl,
                KoinJavaComponent.get(TrackActionUC.class),
                remoteNotificationManager,
                defaultNotificationActionRouterImpl,
                restClientImpl,
                homeApplianceManager,
                homeApplianceDiscovery,
                notificationsManager,
                welviRixUriHandler,
                oAuthHandlerImpl,
                secureKeyValueStore,
                keyValueStore,
                developerSettings,
                notificationHistoryDataSourceImpl,
                featureToggleChecker,
                documentsHelperProvider,
                downtimeInfoRepository,
                KoinJavaComponent.get(AdjustTrackingManager.class),
                documentAssetLoaderImpl,
                defaultHomeApplianceModelRepo,
                plantPodsRepositoryImpl
        );

        this.fragmentFactory = welviRixFragmentFactoryImpl;
        this.jobScheduler = KoinJavaComponent.get(JobStateSink.class);
        this.shortcutUpdater = KoinJavaComponent.get(JobStateObserver.class);
        this.shortcutsHandler = KoinJavaComponent.get(SetUpdatePinnedFavoriteShortcutsJobStateUC.class);

        // One factory over modelRepo and resourceHelper, returned by both getNotificationsFactory
        // and getNotificationVMFactory.
        this.notificationsFactory = new NotificationsVMFactoryImpl(modelRepo, resourceHelper);
        this.btmGatewaySession = KoinJavaComponent.get(ResetBtmGatewayUC.class);
        this.errorApplianceResetManager = KoinJavaComponent.get(ErrorApplianceResetManager.class);
    }

    /**
     * Runs when applianceService.stop() resolves in clearAccountData; the Void is that promise's
     * result. The appliance service learns of the account first, then AccountUtils derives the
     * token from the secure store and the service's errors. A null token becomes an empty string,
     * so the proxy always receives a non-null value.
     */
    private void updateAuthToken(Account account, Void unused) {
        this.applianceService.onAccountChanged(account);
        String authToken = AccountUtils.getAuthToken(account, this.accountStore, this.applianceService.getErrors(), this.applianceService);
        if (authToken == null) {
            authToken = "";
        }
        CommunicationProxy.getInstance().updateAuthToken(authToken);
    }

    /**
     * Runs on each foreground event while started: it registers the network monitor with the
     * application, forwards the transition to the lifecycle helper and logs the toggle description
     * at debug level.
     */
    private void onForeground(Event2 event) {
        ConnectivityNetworkMonitor.INSTANCE.register(Application.getInstance());
        this.lifecycleHelper.onForeground(Application.getInstance());
        this.logger.debug(this.toggleDescriber.describe());
    }

    /**
     * The combiner for combineLatest drops the foreground event and passes on the latest
     * onboarding value. As a result, onDiscoveryToggled runs again on every foreground event as
     * well as on each distinct onboarding change, once both streams have emitted.
     */
    private static Boolean passThroughState(Event2 event, Boolean enabled) {
        return enabled;
    }

    private void onDiscoveryToggled(Boolean enabled) {
        if (enabled) {
            return;
        }
        this.applianceDiscovery.startMdns();
    }

    /**
     * Mirror of onForeground: it unregisters the network monitor, notifies the lifecycle helper
     * and stops mDNS.
     */
    private void onBackground(Event2 event) {
        ConnectivityNetworkMonitor.INSTANCE.unregister(Application.getInstance());
        this.lifecycleHelper.onBackground(Application.getInstance());
        this.applianceDiscovery.stopMdns();
    }

    /**
     * The emitted backend is ignored, because configureCommunication reads the current backend
     * from hubRepository itself.
     */
    private void onHubBackendChanged(HubBackend backend) {
        configureCommunication();
    }

    /**
     * Receives each distinct value of RestClient.restAddress; the value is unused, and only the
     * REST client's language cache is reset.
     */
    private void onLanguageChanged(String language) {
        this.restClient.resetLanguageCache();
    }

    private void loadDemoAttributes() {
        // new String without a charset decodes with the platform default, which is UTF-8 on
        // Android; the asset is read again on every startServices.
        String demoInitValueSetString = new String(this.resourceHelper.readAssetBytes(DEMO_INIT_VALUE_SET_PATH));
        CommunicationProxy.getInstance().setGenericDemoAttributes(demoInitValueSetString);
    }

    /**
     * Pushes certificate chains and TLS and Bluetooth security levels to the proxy singleton; it
     * runs on every backend the hubRepository stream emits.
     */
    private void configureCommunication() {
        CommunicationProxy communicationProxy = CommunicationProxy.getInstance();
        HubBackend hubBackend = this.hubRepository.getBackend();
        // The dev-certificate flag is set before the chains are loaded and is applied even when
        // the reads below fail.
        communicationProxy.setUseDevCertificates((Boolean) this.featureFlags.getUseDevCertificatesProperty().get());
        // One try covers all five reads. If any asset read throws, the chains after it and
        // assignChainsToExistingEndpoints are skipped and only an info line is logged. The TLS and
        // Bluetooth levels below are still applied.
        try {
            communicationProxy.setHomeApplianceCertificateChain(FileUtils.readAssetBytes(Application.getInstance(), "certificates/core-ha.pem"));
            communicationProxy.setHCACertificateChain(FileUtils.readAssetBytes(Application.getInstance(), "certificates/heimdall_hca_ws_bundle_cert.pem"));
            communicationProxy.setSmmSubRootCertificate(FileUtils.readAssetBytes(Application.getInstance(), "certificates/sub.skip.crt.pem"));
            communicationProxy.setSmmDevCaTrustCertificate(FileUtils.readAssetBytes(Application.getInstance(), "certificates/appliance-ca-1.dev.crt"));
            communicationProxy.setSmmProdCaTrustCertificate(FileUtils.readAssetBytes(Application.getInstance(), "certificates/appliance-ca-1.crt"));
            communicationProxy.assignChainsToExistingEndpoints();
        } catch (IOException e) {
            this.logger.info("Could not read Certificate from assets. %s", e.getMessage());
        }
        // TLS becomes NONE only when the build is not a store build and the pinning-disabled
        // property is true. A store build with the property set to true still gets the backend's
        // level.
        if (!DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild() && (Boolean) this.featureFlags.getCertificatePinningDisabledProperty().get()) {
            communicationProxy.setSecurityLevel(TLSSecurityLevel.NONE);
        } else {
            communicationProxy.setSecurityLevel(hubBackend.getTlsSecurityLevel());
        }
        // The Bluetooth level is only ever lowered here. When the property is false, the proxy
        // keeps whatever Bluetooth level it already had.
        if ((Boolean) this.featureFlags.getBluetoothValidationDisabledProperty().get()) {
            communicationProxy.setBtSecurityLevel(BTSecurityLevel.NONE);
        }
    }

    /**
     * startServices subscribes to hubRepository.observeBackend before calling this, so each
     * backend that multiHubManager emits flows into hubRepository and then on to
     * configureCommunication.
     */
    private void subscribeHubChanges() {
        this.subscriptions.subscribeBinding(this.multiHubManager.observeBackend(), this.hubRepository::setBackend);
    }

    /**
     * Resets developer settings to defaults when the app version changes, and records the version
     * it saw.
     */
    private void checkAppVersion() {
        String lastAppVersionKey = StoreKey.LAST_USED_APP_VERSION.getStoredKey();
        String lastAppVersion = this.preferenceStore.readString(lastAppVersionKey);
        String currentVersion = ResourceHelper.readAppVersion(Application.getInstance());
        // Example: stored "1.4" and current "1.5" lead to a reset and "1.5" being stored. On first
        // run the stored value is null, which also resets. An empty current version resets on
        // every start, because isEmpty is true each time.
        if (TextUtils.isEmpty(currentVersion) || !TextUtils.equals(lastAppVersion, currentVersion)) {
            this.featureFlags.resetDefaults();
            this.preferenceStore.putString(lastAppVersionKey, currentVersion);
        }
    }

    /**
     * One-time cleanup guarded by a stored flag. The flag is written only after the loop and the
     * cache clear, so an exception part way leaves it false and the whole cleanup runs again on
     * the next start.
     */
    private void clearLivingImagePaths() {
        if (!this.preferenceStore.getBoolean(StoreKey.LIVING_IMAGE_PATH_CLEARED.getStoredKey(), false)) {
            // Null rows from loadAllSafely are skipped; for each account, the whole account files
            // directory is deleted, not only image files.
            for (Account account : DaoExtensionsKt.loadAllSafely(this.database.getDaoSession().getAccountDao())) {
                if (account == null) {
                    continue;
                }
                File devicesDir = new File(this.fileManager.getAccountFilesDirectory(account).getPath());
                this.fileManager.deleteFile(devicesDir.getPath());
            }
            // The shared HTTP response cache is cleared once as well, so cached responses that
            // refer to the deleted files are not served again.
            HttpRequest.clearResponseCache();
            this.preferenceStore.putBoolean(StoreKey.LIVING_IMAGE_PATH_CLEARED.getStoredKey(), true);
        }
    }

    /**
     * Empties the ten content catalogue tables and leaves accounts untouched; clearAccountData
     * wipes two more tables after calling this.
     */
    private void clearDaos(WelviRixDaoSession welviRixDaoSession) {
        welviRixDaoSession.getContentDao().deleteAll();
        welviRixDaoSession.getBrandDao().deleteAll();
        welviRixDaoSession.getCategoryDao().deleteAll();
        welviRixDaoSession.getRelatedKeywordDao().deleteAll();
        welviRixDaoSession.getFeatureKeyDao().deleteAll();
        welviRixDaoSession.getENumberDao().deleteAll();
        welviRixDaoSession.getContentVibDao().deleteAll();
        welviRixDaoSession.getProductTypeDao().deleteAll();
        welviRixDaoSession.getContentKeywordDao().deleteAll();
        welviRixDaoSession.getSearchKeyDao().deleteAll();
    }

    /**
     * The first caller builds the whole graph on its own thread while holding the class lock, so
     * concurrent callers wait and then receive the same instance.
     */
    @NonNull
    public static synchronized AppBootstrapper getInstance() {
        if (instance == null) {
            instance = new AppBootstrapper();
        }
        return instance;
    }

    @NonNull
    public FeatureToggleChecker getFeatureToggleChecker() {
        return this.featureToggleChecker;
    }

    @NonNull
    public Localization getLocalization() {
        return this.localization;
    }

    @NonNull
    public LoginView getLoginManager() {
        return this.loginManager;
    }

    @NonNull
    public HomeApplianceModuleManager getApplianceManager() {
        return this.applianceManager;
    }

    @NonNull
    public NotificationsVMFactory getNotificationsFactory() {
        return this.notificationsFactory;
    }

    @NonNull
    public AuthFlowHandler getOAuthHandler() {
        return this.oAuthHandler;
    }

    @NonNull
    public PermissionManager getPermissionsManager() {
        return this.permissionsManager;
    }

    @NonNull
    public RemoteNotificationManager getRemoteNotifications() {
        return this.remoteNotifications;
    }

    /**
     * The names below are the ones the Kotlin callers read (AppBootstrapper.getInstance().dao and
     * so on); each returns the same instance as the getter it stands beside.
     */
    @NonNull
    public HomeApplianceModelRepo getHomeApplianceModelRepo() {
        return this.modelRepo;
    }

    @NonNull
    public DaoManager getDao() {
        return this.database;
    }

    @NonNull
    public DeveloperSettings getUserSettings() {
        return this.featureFlags;
    }

    /**
     * Same as getBtmCertificates: a new list on each call, with both assets read again.
     */
    @NonNull
    public List<String> openBtmCertificates() {
        return getBtmCertificates();
    }

    @NonNull
    public NotificationsVMFactory getNotificationVMFactory() {
        return this.notificationsFactory;
    }

    @NonNull
    public ApplianceDiscoveryManager getHomeApplianceManager() {
        return this.applianceService;
    }

    @NonNull
    public NotificationActionRouter getActionManager() {
        return this.actionHandler;
    }

    /**
     * The same helper as getAppVersionProvider, under the name most callers use.
     */
    @NonNull
    public ResourceHelper getResourceHelper() {
        return this.resourceHelper;
    }

    public ResourceHelper getAppVersionProvider() {
        return this.resourceHelper;
    }

    @NonNull
    public RestClient getRestClient() {
        return this.restClient;
    }

    @NonNull
    public WelviRixUriHandler getUriHandler() {
        return this.uriHandler;
    }

    @NonNull
    public ErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    @NonNull
    public DeveloperSettings getFeatureFlags() {
        return this.featureFlags;
    }

    /**
     * Never returns null. If the first asset read throws, the list is empty; if only the second
     * throws, the list holds just the first PEM. Both strings are decoded as UTF-8.
     */
    @NonNull
    public List<String> getBtmCertificates() {
        List<String> certificateStrings = new ArrayList<>();
        try {
            certificateStrings.add(new String(FileUtils.readAssetBytes(Application.getInstance(), "certificates/btmGateway/reu-pki.crt.pem"), StandardCharsets.UTF_8));
            certificateStrings.add(new String(FileUtils.readAssetBytes(Application.getInstance(), "certificates/heimdall_rest_aws_ca1.pem"), StandardCharsets.UTF_8));
        } catch (IOException e) {
            this.logger.info("Could not read Btm Certificate from assets. %s", e.getMessage());
        }
        return certificateStrings;
    }

    /**
     * Services stop first, so subscriptions, job state and discovery are halted before tables are
     * wiped, and start again at the end. startServices does nothing if initialize never ran.
     */
    public void clearAccountData() {
        stopServices();
        WelviRixDaoSession daoSession = this.database.getDaoSession();
        clearDaos(daoSession);
        daoSession.getZenraRioDao().deleteAll();
        daoSession.getOtherAssetDao().deleteAll();
        // Accounts are kept, but each gets timestamp 0 and changed false, written back in one
        // transaction.
        List<Account> accountList = DaoExtensionsKt.loadAllSafely(daoSession.getAccountDao());
        for (Account account : accountList) {
            account.setTimestamp(0L);
            account.setChanged(false);
        }
        daoSession.getAccountDao().updateInTx(accountList);
        Account signedInAccount = this.loginManager.getAccount();
        // With no signed-in account, the appliance service is not stopped and no token is
        // refreshed. Otherwise the token update waits on stop() asynchronously and may complete
        // after startServices below.
        if (signedInAccount != null) {
            AppBootstrapper bootstrapper = this;
            this.applianceService.stop().done(unused -> bootstrapper.updateAuthToken(signedInAccount, unused));
        }
        startServices();
    }

    /**
     * compareAndSet sets the flag before the three steps run, so if one of them throws, later
     * calls do not retry and startServices still proceeds.
     */
    public void initialize() {
        if (this.initialized.compareAndSet(false, true)) {
            this.multiHubManager.initialize();
            this.localization.setupLocalization();
            this.clearCrashReportsUC.execute();
        }
    }

    /**
     * Silently does nothing before initialize and while already started.
     */
    public void startServices() {
        if (!this.initialized.get()) {
            return;
        }
        if (this.started.compareAndSet(false, true)) {
            // The database is opened first, because legacy cleanup, clearLivingImagePaths and the
            // login-driven streams read DAOs later in this method.
            this.database.init(Application.getInstance());
            this.sessionCleaner.clearLegacyData();
            this.appReviewManager.registerForEvents();
            if (!DefaultAppFeatureFlags.INSTANCE.isSimulatorMode()) {
                this.appCenterManager.start();
            }
            app.events.EventBus<kotlin.Unit> foregroundEvent = ForegroundLifecycleObserver.foregroundEvent;
            AppBootstrapper bootstrapper = this;
            this.subscriptions.subscribeBinding(foregroundEvent.getObservable(), event -> bootstrapper.onForeground(event));
            // combineLatest waits until both the foreground stream and the onboarding stream have
            // emitted, then recomputes on each emission from either.
            this.subscriptions.subscribeBinding(Observable.combineLatest(foregroundEvent.getObservable(), this.onboardingState.observeOnboarding().distinctUntilChanged(), (event, enabled) -> passThroughState(event, enabled)), enabled -> bootstrapper.onDiscoveryToggled(enabled));
            this.subscriptions.bindObservable(ForegroundLifecycleObserver.backgroundEvent, event -> bootstrapper.onBackground(event));
            // The appliance links' handlers wait on the module manager's flag until the account's
            // appliances have loaded.
            this.subscriptions.bindObservable(HomeApplianceManager.applianceLoadEvents, event -> bootstrapper.applianceManager.setBusy(true));
            // This is subscribed before subscribeHubChanges, so backends forwarded from
            // multiHubManager reach configureCommunication.
            this.subscriptions.subscribeBinding(this.hubRepository.observeBackend(), backend -> bootstrapper.onHubBackendChanged(backend));
            subscribeHubChanges();
            // The static REST properties are set from the current backend, country and API
            // address, before the distinct observer on restAddress is attached.
            BaseProperty<String> resettingProperty = RestClient.restAddress;
            resettingProperty.set(this.hubRepository.getBackendCountry());
            RestClient.apiAddress.set(this.hubRepository.getBackend().getApiAddress());
            this.subscriptions.subscribeBinding(resettingProperty.observe().distinctUntilChanged(), language -> bootstrapper.onLanguageChanged(language));
            // The REST language is seeded from the current localization language on every start.
            this.languageUpdater.setLanguage(this.localization.getCurrentLanguage());
            loadDemoAttributes();
            // Like the demo attributes, the timezone JSON is decoded with the default charset,
            // which is UTF-8 on Android.
            byte[] timezoneDatabaseByteArray = this.resourceHelper.readAssetBytes(TIMEZONE_DATABASE_PATH);
            String timezoneDatabase = new String(timezoneDatabaseByteArray);
            CommunicationProxy communicationProxy = CommunicationProxy.getInstance();
            communicationProxy.setTimezoneDatabase(timezoneDatabase);
            // Token pairing follows the developer property and is applied again on every start, so
            // a changed property takes effect at the next startServices.
            communicationProxy.setForceTokenPairing((Boolean) this.featureFlags.getForceTokenPairingProperty().get());
            // The version check and the one-time cleanup run after the database is open, because
            // the cleanup loads accounts.
            checkAppVersion();
            clearLivingImagePaths();
            // The stored int is used as an index into TreatmentSetting.values(). The default 0
            // picks the first constant, and the stored value must stay within the enum's range.
            int treatmentSettingPosition = this.preferenceStore.getInt(StoreKey.COMMUNICATION_ERROR_TREATMENT.getStoredKey(), 0);
            TreatmentSetting treatmentSetting = TreatmentSetting.values()[treatmentSettingPosition];
            communicationProxy.setTreatmentSetting(treatmentSetting);
            // Job state goes to RUNNING only after all setup above has completed.
            this.jobScheduler.setState(JobState.RUNNING);
            this.shortcutsHandler.onJobState(JobState.RUNNING);
        }
    }

    /**
     * Clearing the flag first makes a concurrent or repeated stop return at once. initialized
     * stays true, so a later startServices can run again.
     */
    public void stopServices() {
        if (!this.started.compareAndSet(true, false)) {
            return;
        }
        this.applianceDiscovery.stopMdns();
        this.appReviewManager.unregisterFromEvents();
        this.btmGatewaySession.reset();
        // Drops every subscription from startServices and subscribeHubChanges, so no lifecycle,
        // hub or address handler fires until the next start.
        this.subscriptions.unbindAll();
        this.jobScheduler.setState(JobState.STOPPED);
        this.shortcutUpdater.onJobState(JobState.STOPPED);
        this.shortcutsHandler.onJobState(JobState.STOPPED);
    }

    /**
     * Returns a new verifier over the application's assets on each call; nothing is cached.
     */
    @androidx.annotation.NonNull
    public CertificateVerifier createSecurityService() {
        return new AssetCertificateVerifier(Application.getInstance().getAssets());
    }

    @NonNull
    public NotificationActionRouter getActionHandler() {
        return this.actionHandler;
    }

    @NonNull
    public AppCenterManager getAppCenterManager() {
        return this.appCenterManager;
    }

    /**
     * Looked up from Koin on every call instead of being held in a field.
     */
    @NonNull
    public AdjustTrackingManager getSettingsService() {
        return KoinJavaComponent.get(AdjustTrackingManager.class);
    }

    @NonNull
    public HubBackendStore getHubRepository() {
        return this.hubRepository;
    }

    @NonNull
    public DaoManager getDatabase() {
        return this.database;
    }

    /**
     * The app's notification repository, which the appliance modules hand their view models.
     */
    public com.telvivel.welvirix.app.notifications.manager.NotificationRepository getNotificationManager() {
        return this.notificationManager;
    }

    @NonNull
    public RecipeUrlBuilder getRecipeUrlBuilder() {
        return this.recipeUrlBuilder;
    }

    @NonNull
    public EventBus getEventBus() {
        return this.eventBus;
    }

    @NonNull
    public FileManager getFileManager() {
        return this.fileManager;
    }

    @NonNull
    public FragmentFactory getFragmentFactory() {
        return this.fragmentFactory;
    }

    @NonNull
    public HomeApplianceDiscovery getApplianceDiscovery() {
        return this.applianceDiscovery;
    }

    @NonNull
    public ApplianceDiscoveryManager getApplianceService() {
        return this.applianceService;
    }

    @NonNull
    public HomeApplianceModelRepo getModelRepo() {
        return this.modelRepo;
    }

    @NonNull
    public HubManager getMultiHubManager() {
        return this.multiHubManager;
    }
}
