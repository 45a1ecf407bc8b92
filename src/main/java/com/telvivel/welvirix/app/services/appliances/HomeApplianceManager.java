/*
 * Keeps the signed-in account's appliances running and in step with the account's appliance list,
 * and serves the communication proxy's callbacks. onAccountChanged loads stored appliances, points
 * the proxy at the backend and subscribes to foreground, background, network, backend and
 * appliance-list streams. Each list emission is diffed against the running map: vanished ids are
 * removed, and new or changed ones get fresh device description files before being added or
 * reloaded. A reload shuts an instance down, waits for SHUTDOWN on its service state, then
 * rebuilds it from disk. Pairing instances live in separate maps, and stop() resolves once every
 * running appliance reports shutdown.
 */
package com.telvivel.welvirix.app.services.appliances;

import com.telvivel.welvirix.app.AppContainer;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.CancellableTask;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.ForegroundLifecycleObserver;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewayAvailableUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.ResetBtmGatewayUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.SetHostNameUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUC;
import com.telvivel.welvirix.app.event_bus.ApplianceDeletedEvent;
import com.telvivel.welvirix.app.event_bus.DismissInternalNotificationEvent;
import com.telvivel.welvirix.app.event_bus.ShowHAInitializationDdfErrorAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowLoadingIndicatorEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.media.usecases.UpdateAllMediaUC;
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.PridaDexReminderSync;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases.OfflineApplianceStore;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.ApplianceParser;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.CommunicationProxy2;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ErrorCodeUtils;
import com.telvivel.welvirix.app.utils.GroupBrandMatcher;
import com.telvivel.welvirix.app.utils.HomeApplianceCreator;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.DeferredExtensionsKt;
import com.telvivel.welvirix.app.utils.extensions.LogRedactionKt;
import com.telvivel.welvirix.app.utils.extensions.HomeApplianceGroupKt;
import com.telvivel.welvirix.app.utils.extensions.UriQueryExtensionsKt;
import com.telvivel.welvirix.app.utils.providers.ContextInfoProvider;
import com.telvivel.welvirix.app.utils.providers.FileUtils;
import com.telvivel.welvirix.core.homeappliance.maptodomain.HCPHomeApplianceToDomainKt;
import com.telvivel.welvirix.hcpservice.CommunicationProxyListener;
import com.telvivel.welvirix.hcpservice.ConnectionContext;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.EndDeviceContext;
import com.telvivel.welvirix.hcpservice.HCAHub;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceConfiguration;
import com.telvivel.welvirix.hcpservice.HomeApplianceContext;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.ProductBrand;
import com.telvivel.welvirix.hcpservice.ProxyError;
import com.telvivel.welvirix.hcpservice.Scenario;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import kotlin.Pair;
import kotlin.Unit;

import app.homeappliance.ApplianceChangeListener;
import app.homeappliance.ApplianceRemovalListener;

import app.events.Event2;

import app.toggles.FeatureToggleChecker;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.modules.manager.HomeApplianceModuleManager;

import network.NetworkMonitor;

import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

import ui.bindings.BindingManager;
import app.bindings.android.ViewEnabledBinder;

/**
 * The class manages all HomeAppliances in the system. e.g.:
 * It starts / stops / adds / removes HomeAppliances based on the state of the account and OS
 * It informs about changes in the HomeAppliance list via the event bus
 * It handles errors in the service
 */
public class HomeApplianceManager implements ApplianceDiscoveryManager, CommunicationProxyListener {

    /**
     * Query parameter name that onAccountChanged and updateHcaAddress append, with the Android id
     * as its value, to the socket URI handed to the proxy.
     */
    private static final String OBJECT_ID_KEY = "objectid";
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(HomeApplianceManager.class);
    @NonNull
    private final FileManager fileManager;
    @NonNull
    private final HomeApplianceModuleManager applianceStore;
    @NonNull
    private final HubBackendStore hubBackendSource;
    @NonNull
    private final RestClient restClient;
    @NonNull
    private final Context context;
    @NonNull
    private final FeatureToggleChecker featureToggles;
    @NonNull
    private final ResourceHelper resourceHelper;
    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final DaoManager daoManager;
    @NonNull
    private final SecureKeyValueStore dataStore;
    @NonNull
    private final DeveloperSettings settings;
    @Nullable
    private final ConnectivityManager connectivityManager;
    @Nullable
    private final WifiManager wifiManager;
    @NonNull
    private final HomeApplianceDiscovery applianceDiscovery;
    @NonNull
    private final CommunicationProxy2 hcaConnection;
    @NonNull
    private final NetworkMonitor networkMonitor;
    @NonNull
    private final ContextInfoProvider contextInfoProvider;
    @NonNull
    private final ApplianceParser applianceParser;
    @NonNull
    private final GroupBrandMatcher groupBrandMatcher;
    @NonNull
    private final HomeApplianceCreator applianceCreator;
    @NonNull
    private final Executor executorService;
    @NonNull
    private final Scheduler scheduler;
    /**
     * Holds every Rx subscription made while started; unbindAll in onAccountChanged and stop drops
     * them together, so lifecycle callbacks stop firing after a stop.
     */
    private final ViewEnabledBinder subscriptions = new LoggingBinder();
    /**
     * Guards started transitions against the lifecycle callbacks; the synchronized methods lock
     * the instance itself instead, so these are two separate monitors.
     */
    private final Object stateLock = new Object();
    @NonNull
    private final ApplianceChangeListener domainListener;
    @NonNull
    private final ApplianceRemovalListener discoveryCache;
    @NonNull
    private final UpdateAllMediaUC mediaUseCase;
    @NonNull
    private final FileUtils fileSystem;
    @NonNull
    final OfflineApplianceStore availabilityUseCase;
    @NonNull
    private final PridaDexReminderSync pridaDexUseCase;
    @NonNull
    private final SetHostNameUC setHostNameUseCase;
    @NonNull
    final IsBtmGatewayAvailableUC btmEnabledCheck;
    @NonNull
    final StartBtmGatewayUC btmStartUseCase;
    @NonNull
    final ResetBtmGatewayUC btmStopUseCase;
    /**
     * Set by onAccountChanged and cleared by stop; getAuthToken and new connection sessions read
     * it.
     */
    private Account account;
    private boolean started = false;
    /**
     * Running appliance instances of the account, keyed by the record's getCategory() id; only
     * isApplianceCompatible and recreateAppliance put entries here.
     */
    private final HashMap<String, HomeAppliance> appliances = new HashMap<>();
    /**
     * Pairing instances (bluetooth and soft access point) keyed by the discovery identifier;
     * connectAppliance stores under the base identifier even though the instance's own id carries
     * a time suffix.
     */
    private final HashMap<String, HomeAppliance> btAppliances = new HashMap<>();
    /**
     * Instances built by createHomeAppliance and not yet registered; registration removes the
     * entry, and hasAppliance or removeAllAppliances shut down what is left.
     */
    private final HashMap<String, HomeAppliance> temporaryAppliances = new HashMap<>();
    /**
     * Account record per running id, kept alongside appliances; isApplianceCompatible refuses an
     * id already present here, and syncAppliances snapshots it as the "existing" set.
     */
    private final HashMap<String, HomeAppliance2> prilaBex = new HashMap<>();
    /**
     * Connection session per running id; guarded by its own monitor because foreground and
     * background callbacks iterate it outside the synchronized methods.
     */
    private final Map<String, ApplianceConnectionManager> applianceSessions = new HashMap<>();
    /**
     * One lock per appliance id, created on first iDDF download and shared by later downloads for
     * the same id so they run one after another.
     */
    private final Map<String, ReentrantLock> deviceLocks = new HashMap<>();
    /**
     * Appliances stop() still waits on; onDeviceShutdown drains it and resolves the stop promise
     * when it becomes empty.
     */
    private final List<HomeAppliance> pendingShutdown = new ArrayList<>();
    /**
     * Proxy's persistent HCA flag as captured by updatePersistentConnection;
     * restorePersistentConnection turns the flag back on only when this is true.
     */
    private boolean persistentConnection = true;
    /**
     * Single-thread executor with an unbounded queue, passed to every created appliance, so their
     * tasks run one at a time in submission order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * DDF version and revision an instance was built from, stored as [version, revision];
     * syncAppliances compares the account record against it to decide whether files must be
     * downloaded again.
     */
    private final HashMap<String, Integer[]> applianceVersions = new HashMap<>();
    /**
     * True while the flag has been captured and switched off; it stops a second
     * updatePersistentConnection from overwriting the captured value with the already-switched-off
     * one.
     */
    private boolean persistentConnectionSaved = false;
    // Notifies every time libs throw an exception that prevents from continuing to work
    @NonNull
    private static final BehaviorSubject<Unit> libraryErrorSubject = BehaviorSubject.create();
    // Notifies when errors occur
    @NonNull
    private static final app.events.EventBus<Error> errorSubject = app.events.EventBus.create();
    /**
     * Posted once a sync has counted every appliance of the list; also exposed as
     * applianceLoadEvents and returned by clearErrors.
     */
    @NonNull
    private static final app.events.EventBus<Void> completionSubject = app.events.EventBus.create();
    /** Posted when every appliance of the account has been loaded. */
    public static final app.events.EventBus<Void> applianceLoadEvents = completionSubject;
    /** Carries the token (authentication) errors. */
    public static final app.events.EventBus<Error> authFailedEvents = errorSubject;

    /**
     * Copies the outcome of a jdeferred always-callback onto another deferred; a PENDING state
     * leaves the target untouched.
     */
    private static void resolveDeferred(@NonNull Deferred<Boolean, Error, Float> deferred, @NonNull Promise.State state, Boolean status, Error error) {
        if (state == Promise.State.RESOLVED) {
            deferred.resolve(status);
        } else if (state == Promise.State.REJECTED) {
            deferred.reject(error);
        }
    }

    /**
     * Only stores the dependencies; nothing is subscribed or started until onAccountChanged.
     */
    public HomeApplianceManager(@NonNull final FileManager fileManager, @NonNull final HomeApplianceModuleManager applianceStore,
                                @NonNull final HubBackendStore hubBackendSource, @NonNull final RestClient restClient,
                                @NonNull final Context context, @NonNull final FeatureToggleChecker featureToggles, @NonNull final ResourceHelper resourceHelper,
                                @NonNull final EventBus eventBus, @NonNull final DaoManager daoManager, @NonNull final SecureKeyValueStore dataStore,
                                @NonNull final DeveloperSettings settings, @Nullable final ConnectivityManager connectivityManager,
                                @Nullable final WifiManager wifiManager, @NonNull final HomeApplianceDiscovery applianceDiscovery,
                                @NonNull final CommunicationProxy2 hcaConnection, @NonNull final NetworkMonitor networkMonitor,
                                @NonNull final ContextInfoProvider contextInfoProvider, @NonNull final ApplianceParser applianceParser,
                                @NonNull final GroupBrandMatcher groupBrandMatcher, @NonNull final HomeApplianceCreator applianceCreator,
                                @NonNull final Executor executorService, @NonNull final Scheduler scheduler,
                                @NonNull final FileUtils fileSystem,
                                @NonNull final ApplianceChangeListener domainListener, @NonNull final ApplianceRemovalListener discoveryCache,
                                @NonNull final UpdateAllMediaUC mediaUseCase,
                                @NonNull final OfflineApplianceStore availabilityUseCase, @NonNull final PridaDexReminderSync pridaDexUseCase,
                                @NonNull final SetHostNameUC setHostNameUseCase, @NonNull final IsBtmGatewayAvailableUC btmEnabledCheck,
                                @NonNull final StartBtmGatewayUC btmStartUseCase, @NonNull final ResetBtmGatewayUC btmStopUseCase) {
        this.fileManager = fileManager;
        this.applianceStore = applianceStore;
        this.hubBackendSource = hubBackendSource;
        this.restClient = restClient;
        this.context = context;
        this.featureToggles = featureToggles;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.daoManager = daoManager;
        this.dataStore = dataStore;
        this.settings = settings;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
        this.applianceDiscovery = applianceDiscovery;
        this.hcaConnection = hcaConnection;
        this.networkMonitor = networkMonitor;
        this.contextInfoProvider = contextInfoProvider;
        this.applianceParser = applianceParser;
        this.applianceCreator = applianceCreator;
        this.executorService = executorService;
        this.scheduler = scheduler;
        this.domainListener = domainListener;
        this.discoveryCache = discoveryCache;
        this.mediaUseCase = mediaUseCase;
        this.fileSystem = fileSystem;
        this.availabilityUseCase = availabilityUseCase;
        this.pridaDexUseCase = pridaDexUseCase;
        this.groupBrandMatcher = groupBrandMatcher;
        this.setHostNameUseCase = setHostNameUseCase;
        this.btmEnabledCheck = btmEnabledCheck;
        this.btmStartUseCase = btmStartUseCase;
        this.btmStopUseCase = btmStopUseCase;
    }

    /**
     * Undoes updatePersistentConnection. Example: flag true, update switches it off and sets saved
     * to true, restore switches it on and clears saved so the next update captures the flag again.
     */
    private void restorePersistentConnection() {
        if (persistentConnection) {
            hcaConnection.setPersistentHCAConnection(true);
            persistentConnectionSaved = false;
        }
    }

    /**
     * Only active with the IDDF provider toggle; the download runs on the injected executor
     * because updateIddfDescription blocks on a lock and a wait.
     */
    private void refreshDeviceDescription(@NonNull HomeAppliance2 prilaBex) {
        if (featureToggles.isEnabled(FeatureToggle.IDDF_PROVIDER)) {
            LOG.debug("refreshDeviceDescription for {}", prilaBex.getCategory());
            executorService.execute(new CancellableTask(() -> refreshDeviceDescriptionNow(prilaBex)));
        }
    }

    /**
     * Stops the session, shuts the instance down and rebuilds it once SHUTDOWN is observed; ids
     * not in appliances are ignored, and nothing happens while stopped.
     */
    private synchronized void reloadAppliance(@NonNull HomeAppliance2 prilaBex) {
        if (started) {
            String applianceId = prilaBex.getCategory();
            HomeAppliance homeAppliance = appliances.get(applianceId);
            LOG.verbose("Going to reload existing ({}) HomeAppliance exists? {} in HomeApplianceManager", applianceId, homeAppliance != null);
            if (homeAppliance != null) {
                synchronized (applianceSessions) {
                    ApplianceConnectionManager session = applianceSessions.remove(applianceId);
                    if (session != null) {
                        session.stop();
                    }
                }
                homeAppliance.shutdown();
                final Subscription[] subscription = new Subscription[1];
                // The one-element array lets the callback unsubscribe the subscription made here;
                // onReloadShutdown null-checks it because the array slot is filled only after
                // subscribeBindingOn returns.
                subscription[0] = subscriptions.subscribeBindingOn(homeAppliance.serviceState().observe(), state -> onReloadShutdown(subscription, prilaBex, state), scheduler, scheduler);
            }
        } else {
            LOG.verbose("Won't reload home appliance because the HomeApplianceManager is not started. Probably it was stopped due to logout or stopping of demo mode.");
        }
    }

    /**
     * Second half of a reload, run when the old instance reports SHUTDOWN. The id is taken out of
     * appliances first so createHomeAppliance does not hand back the shut-down instance, and if
     * the id is already gone a removal happened meanwhile and the reload is dropped.
     */
    private synchronized void recreateAppliance(@NonNull HomeAppliance2 prilaBex) {
        if (started) {
            String applianceId = prilaBex.getCategory();
            if (appliances.remove(applianceId) == null) {
                LOG.verbose("During reloading of HomeAppliance {} is removed, ignore reloading", applianceId);
                return;
            }
            HomeAppliance newHa = createApplianceFromDisk(prilaBex);
            if (newHa != null) {
                LOG.verbose("During reloading of HomeAppliance {} is shutdown, adding HomeAppliance again", applianceId);
                // The new session is started before the maps are updated, mirroring the order in
                // isApplianceCompatible.
                ApplianceConnectionManager session = new ApplianceConnectionManager(applianceDiscovery, daoManager, account, newHa, prilaBex, connectivityManager, wifiManager, contextInfoProvider, context);
                session.start();
                temporaryAppliances.remove(applianceId);
                appliances.put(applianceId, newHa);
                this.prilaBex.put(applianceId, prilaBex);
                synchronized (applianceSessions) {
                    applianceSessions.put(applianceId, session);
                }
                // Refreshing the cached version here means the next sync sees matching numbers and
                // does not download the files again.
                applianceVersions.put(applianceId, new Integer[]{prilaBex.getDdfVersionNumber(), prilaBex.getDdfRevisionNumber()});
                applianceStore.reloadAppliance(newHa, prilaBex);
                // The main screen's module manager gets the recreated appliance in place of the old one.
                AppContainer.getInstance().getModuleManager().removeApplianceModule(newHa);
                AppContainer.getInstance().getModuleManager().addApplianceModule(newHa, prilaBex);
                // The domain layer receives the rebuilt appliance mapped under the record's id.
                domainListener.onApplianceChanged(HCPHomeApplianceToDomainKt.toDomain(newHa, prilaBex.getCategory()));
            } else {
                LOG.verbose("During reloading of HomeAppliance {} is not supported!", applianceId);
            }
        } else {
            LOG.verbose("Won't reload home appliance because the HomeApplianceManager is not started. Probably it was stopped due to logout or stopping of demo mode.");
        }
    }

    /**
     * Copies the key sets before iterating because removeAppliance and the temporary-map removal
     * change the maps during the loop; notify false keeps ApplianceDeletedEvent from being posted
     * on stop.
     */
    private void removeAllAppliances() {
        List<String> idList = new LinkedList<>(appliances.keySet());
        for (String appliancesId : idList) {
            removeAppliance(appliancesId, false);
            LOG.debug("Remove HomeApplianceWith id: {}", appliancesId);
        }
        idList = new LinkedList<>(temporaryAppliances.keySet());
        for (String tempAppliancesId : idList) {
            HomeAppliance ha = temporaryAppliances.get(tempAppliancesId);
            if (ha != null) {
                ha.shutdown();
            }
            temporaryAppliances.remove(tempAppliancesId);
            LOG.debug("Remove HomeApplianceWith id: {} (temporary cached)", tempAppliancesId);
        }
    }

    /**
     * Order: stop the session, drop the map entries, detach from store, module manager and
     * discovery cache, post the event, and shut the instance down last. An unknown id still runs
     * every step with null appliance and record.
     */
    private synchronized void removeAppliance(String applianceId, boolean notify) {
        LOG.verbose("Going to remove HomeAppliance {} from HomeApplianceManager", applianceId);
        HomeAppliance appliance = appliances.get(applianceId);
        HomeAppliance2 prilaBex = this.prilaBex.get(applianceId);
        synchronized (applianceSessions) {
            ApplianceConnectionManager session = applianceSessions.remove(applianceId);
            if (session != null) {
                session.stop();
            }
        }
        this.prilaBex.remove(applianceId);
        applianceVersions.remove(applianceId);
        appliances.remove(applianceId);
        applianceStore.removeAppliance(appliance);
        AppContainer.getInstance().getModuleManager().removeApplianceModule(appliance);
        discoveryCache.onApplianceRemoved(applianceId);
        if (notify) {
            eventBus.post(new ApplianceDeletedEvent(prilaBex));
        }
        if (appliance != null) {
            appliance.shutdown();
        }
        LOG.verbose("Removed HomeAppliance from HomeApplianceManager {}", applianceId);
    }

    /**
     * A null error becomes FILE_DOWNLOAD_FAILED; the title and message resources are overwritten
     * in every case so the dialog always shows the download-failed text.
     */
    private void showDdfDownloadError(Error error) {
        if (error == null) {
            error = Error.fromInternalCode(InternalErrorCode.FILE_DOWNLOAD_FAILED, resourceHelper);
        }
        error.setTitleResId(R.string.error_ddf_download_failed_title);
        error.setMessageResId(R.string.error_ddf_download_failed_message);
        eventBus.post(new ShowHAInitializationDdfErrorAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    /**
     * Diffs the account list against the running set. Example: running {A,B}, list {B,C}: A is
     * removed with notification; B is counted directly if its files and versions still match; C is
     * downloaded when its group and brand are supported, and processDownloadResult counts it. The
     * completion event fires when the count reaches the list size.
     */
    private synchronized void syncAppliances(List<HomeAppliance2> retrievedAppliances, Account account) {
        boolean shouldNotify = false;

        List<String> idsToDelete = new ArrayList<>();
        // This is a snapshot, because removeAppliance below mutates prilaBex while the loop
        // walks existing entries. isExistingAppliance is also read from it, so it reflects the
        // state before this sync.
        HashMap<String, HomeAppliance2> existingAppliances = new HashMap<>(prilaBex);
        // Works on a copy so changes to the caller's list cannot affect the loops below.
        List<HomeAppliance2> appliances = CollectionUtils.copyList(retrievedAppliances);

        for (HomeAppliance2 prilaBex : existingAppliances.values()) {
            // Each existing id is checked against the whole new list with sameIdentifier, so ids
            // missing from the new list are collected for removal.
            if (!CollectionUtils.any(appliances, (appliance) -> sameIdentifier(prilaBex, appliance))) {
                idsToDelete.add(prilaBex.getCategory());
            }
        }
        for (String idToDelete : idsToDelete) {
            removeAppliance(idToDelete, true);
            LOG.verbose("Remove unpaired HomeAppliance {}", idToDelete);
            shouldNotify = true;
        }
        // The gateway is re-evaluated on every sync, after removals and before additions.
        updateBtmGateway();

        LOG.warn("Start to find new HomePrilaBex");
        int total = appliances.size();
        int counter[] = new int[]{0};
        for (HomeAppliance2 appliance : appliances) {
            String applianceId = appliance.getCategory();
            HomeApplianceGroup group = HomeApplianceGroupKt.toHomeApplianceGroup(appliance);
            ProductBrand brand = applianceParser.parseBrand(appliance.getBrand());
            // Despite its name, true here means the files are to be downloaded, not that a
            // download has finished.
            boolean isDownloadComplete = false;
            boolean isExistingAppliance = existingAppliances.containsKey(applianceId);
            if (isExistingAppliance) {
                LOG.warn("HomePrilaBex is known {}", appliance.getCategory());
                File ddfFile = new File(fileManager.getDeviceFile(appliance), "DeviceDescription.xml");
                File fmfFile = new File(fileManager.getDeviceFile(appliance), "FeatureMapping.xml");
                Integer ddfVersionNumber = appliance.getDdfVersionNumber();
                Integer ddfRevisionNumber = appliance.getDdfRevisionNumber();
                Integer[] versionCache = applianceVersions.get(applianceId);
                // With a cached entry, any null or changed version or revision, or a missing
                // DeviceDescription.xml or FeatureMapping.xml, forces a download. Example: cache
                // [3,1], record 3 and 2, so the revision differs and the files are fetched again.
                if (versionCache != null) {
                    if (ddfVersionNumber == null || !ddfVersionNumber.equals(versionCache[0]) ||
                            ddfRevisionNumber == null || !ddfRevisionNumber.equals(versionCache[1]) ||
                            !ddfFile.exists() || !fmfFile.exists()) {
                        isDownloadComplete = true;
                    }
                } else {
                    // No cached version means the instance was never registered with known
                    // numbers, so the files are downloaded.
                    isDownloadComplete = true;
                }
            } else if (groupBrandMatcher.matches(group, brand)) {
                LOG.warn("Found a new HomePrilaBex {}", appliance.getCategory());
                isDownloadComplete = true;
                shouldNotify = true;
            }
            if (isDownloadComplete) {
                LOG.verbose("Going to update DDF/FMF-files for HomeAppliance: '{}'", applianceId);
                // processDownloadResult runs on success and failure alike; the download error
                // dialog is shown only for new ids, not for refreshes of known ones.
                downloadDeviceFiles(appliance).always((state, result, error) -> processDownloadResult(appliance, !isExistingAppliance, existingAppliances, counter, total, state, result, error));
            } else {
                // Appliances that need no download are counted at once, so only pending downloads
                // keep the count below the total.
                counter[0]++;
            }
        }

        // Set when any id was removed or a new supported one was found; the account timestamp is
        // reset to 0 and stored before the dependent account data is refreshed through REST.
        if (shouldNotify) {
            if (account != null) {
                account.setTimestamp(0L);
                daoManager.getDaoSession().getAccountDao().insertOrReplace(account);
            }
            restClient.updateOtherAssets();
            restClient.updateTalsaLia();
            restClient.updateApplianceSettings();
            restClient.updateCameras();
            restClient.updateFavorites();
            restClient.getDownloadableProgramsInfo();
            restClient.updateContentSources();
            restClient.getNotificationCategoriesInApp();
            restClient.getNotificationCategoriesPush();
            restClient.updateOrSettings();
            pridaDexUseCase.sync();
        }

        // Covers a sync that started no downloads; an empty list has total 0 and posts at once.
        // With pending downloads the post comes later from processDownloadResult.
        if (counter[0] == total) {
            completionSubject.post(this);
        }
    }

    /**
     * Starts the gateway when the availability check passes and resets it otherwise; called on
     * every sync, foreground entry, registration and account start.
     */
    private void updateBtmGateway() {
        if (btmEnabledCheck.isAvailable()) {
            btmStartUseCase.start();
        } else {
            btmStopUseCase.reset();
        }
    }

    /**
     * With the IDDF toggle the packed iDDF path is used; otherwise REST fetches DDF and FMF as a
     * two-entry list and saveDeviceFiles writes them, resolving true only when both were saved.
     */
    private Promise<Boolean, Error, Float> downloadDeviceFiles(@NonNull HomeAppliance2 prilaBex) {
        if (featureToggles.isEnabled(FeatureToggle.IDDF_PROVIDER)) {
            return downloadIddfFiles(prilaBex);
        }

        return restClient.downloadDdfAndFmf(prilaBex.getLocation(), prilaBex.getDdfVersionNumber()).
                then((DonePipe<List<byte[]>, Boolean, Error, Float>) response -> saveDeviceFiles(prilaBex, response));
    }

    /**
     * Looks up or creates the per-id lock under the map's monitor so two callers never make two
     * locks for one id; the returned deferred is settled later by updateIddfDescription on the
     * executor.
     */
    private Promise<Boolean, Error, Float> downloadIddfFiles(@NonNull HomeAppliance2 prilaBex) {
        ReentrantLock lock;
        synchronized (deviceLocks) {
            lock = deviceLocks.get(prilaBex.getCategory());
            if (lock == null) {
                lock = new ReentrantLock();
                deviceLocks.put(prilaBex.getCategory(), lock);
            }
        }
        final ReentrantLock finalLock = lock;

        Deferred<Boolean, Error, Float> deferred = new DeferredObject();

        executorService.execute(new CancellableTask(() -> updateIddfDescription(prilaBex, finalLock, deferred)));

        return deferred;
    }

    /**
     * Holds the id's lock across download and unzip so two refreshes of one appliance never write
     * the same temp file together. The file's modification time is read before the download (0 if
     * it does not exist, per File.lastModified) so saveIddfFile can tell whether anything changed.
     */
    private void updateIddfDescription(@NonNull HomeAppliance2 prilaBex, @NonNull ReentrantLock lock, Deferred<Boolean, Error, Float> deferred) {
        LOG.debug("updateIddfDeviceDescription for {} lock:{}", prilaBex.getCategory(), lock);
        lock.lock();
        File deviceFile = fileSystem.fileFromParentPath(fileManager.getDeviceFile(prilaBex).getPath(), "iDdfData.tmp");
        long lastModification = deviceFile.lastModified();
        try {
            restClient.downloadIddf(prilaBex, deviceFile).then((DonePipe<Long, Boolean, Error, Float>) (modificationDate) -> {
                return saveIddfFile(deviceFile, lastModification, prilaBex, modificationDate);
            }).always((state, status, error) -> {
                resolveDeferred(deferred, state, status, error);
            }).waitSafely(5000L);
        } catch (InterruptedException e) {
            LOG.verbose("updateIddfDeviceDescription for {} was interrupted {}", prilaBex.getCategory(), e);
            // Restores the interrupt flag so the executor thread still sees the interruption.
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Subscribes to the service state before calling shutdown so the SHUTDOWN transition cannot be
     * missed; distinctUntilChanged drops repeated states.
     */
    private void replaceBluetoothAppliance(@NonNull HomeAppliance appliance, @NonNull HomeApplianceDiscoveryResult discoveryResult, @NonNull Deferred<HomeAppliance, Error, Void> deferred, @NonNull Func0<HomeAppliance> supplier) {
        final Subscription[] serviceStateSubscription = new Subscription[1];
        serviceStateSubscription[0] = subscriptions.subscribeBindingOn(
                appliance.serviceState().observe().distinctUntilChanged(),
                serviceState -> onBluetoothShutdown(serviceStateSubscription, supplier, discoveryResult, deferred, serviceState),
                scheduler,
                scheduler
        );
        appliance.shutdown();
    }

    /**
     * Only SHUTDOWN matters; the subscription is then dropped and the deferred is resolved with a
     * newly created instance, or, if it was already resolved, the fallback just logs.
     */
    private void onBluetoothShutdown(Subscription[] serviceStateSubscription, Func0<HomeAppliance> supplier, HomeApplianceDiscoveryResult discoveryResult, Deferred<HomeAppliance, Error, Void> deferred, ServiceState serviceState) {
        if (serviceState.equals(ServiceState.SHUTDOWN)) {
            if (serviceStateSubscription[0] != null) {
                serviceStateSubscription[0].unsubscribe();
            }
            DeferredExtensionsKt.resolveWithAction(deferred, () -> createApplianceAfterShutdown(supplier, discoveryResult), () -> onShutdownAlreadyResolved());
        }
    }

    /**
     * Fallback used when the pairing deferred was already settled; it only logs.
     */
    private static Unit onShutdownAlreadyResolved() {
        LOG.verbose("HomeAppliance successfully shut down but Deferred already resolved.");
        return null;
    }

    /**
     * Builds the replacement through the supplier and stores it under the discovery identifier,
     * replacing the shut-down instance.
     */
    private HomeAppliance createApplianceAfterShutdown(Func0<HomeAppliance> supplier, HomeApplianceDiscoveryResult discoveryResult) {
        LOG.debug("HomeAppliance successfully shut down, creating new instance.");
        HomeAppliance homeAppliance = supplier.call();
        btAppliances.put(discoveryResult.getIdentifier(), homeAppliance);
        return homeAppliance;
    }

    private HomeAppliance createBluetoothApplianceFor(HomeApplianceDiscoveryResult discoveryResult) {
        return createBluetoothAppliance(discoveryResult);
    }

    /**
     * Registers an account record: already running ids and unsupported group or brand are skipped,
     * and an empty alias is filled with the type name derived from the firmware (this changes the
     * record). The instance is built from files on disk, and isApplianceCompatible does the
     * registration; its false result, when stopped or already known, is ignored here.
     */
    private synchronized void addAppliance2(@NonNull HomeAppliance2 prilaBex) {
        String applianceId = prilaBex.getCategory();
        LOG.debug("Add HomeAppliance {} to Manager", applianceId);
        if (appliances.get(applianceId) != null) {
            LOG.verbose("The HomeAppliance {} has already been added!", applianceId);
            return;
        }
        HomeApplianceGroup group = HomeApplianceGroupKt.toHomeApplianceGroup(prilaBex);
        if (!groupBrandMatcher.matches(group, applianceParser.parseBrand(prilaBex.getBrand()))) {
            LOG.info("HomeAppliance group {} or brand {} is not supported!", group, applianceParser.parseBrand(prilaBex.getBrand()));
            return;
        }
        if (TextUtils.isEmpty(prilaBex.getAlias())) {
            prilaBex.setAlias(resourceHelper.getApplianceTypeName(prilaBex.getFirmware()));
        }

        HomeAppliance appliance = createApplianceFromDisk(prilaBex);
        if (appliance != null) {
            isApplianceCompatible(prilaBex, appliance);
        } else {
            LOG.verbose("HomeAppliance {} is not supported!", applianceId);
        }
    }

    /**
     * Captures the proxy's persistent HCA flag once and switches it off when it was on. If the
     * flag was already off, saved stays false, so later calls read it again.
     */
    private void updatePersistentConnection() {
        if (!persistentConnectionSaved) {
            persistentConnection = hcaConnection.isPersistentHCAConnection();
            if (persistentConnection) {
                hcaConnection.setPersistentHCAConnection(false);
                persistentConnectionSaved = true;
            }
        }
    }

    /**
     * Uses the BTM pairing scenario only when the device reports BTM and the BTM gateway toggle is
     * on; otherwise SMM. No port, files, URI or secrets are passed.
     */
    @Nullable
    private HomeAppliance createBluetoothAppliance(@NonNull HomeApplianceDiscoveryResult btHomeAppliance) {
        HomeApplianceGroup applianceGroup = applianceParser.parseGroup(btHomeAppliance.getType());
        Scenario scenario = btHomeAppliance.isBtm() && featureToggles.isEnabled(FeatureToggle.BTM_GATEWAY)
                ? Scenario.BLUETOOTH_PAIRING_BTM
                : Scenario.BLUETOOTH_PAIRING_SMM;
        int haVersion = parseHaVersion(btHomeAppliance);
        return createAppliance(btHomeAppliance.getIdentifier(), applianceGroup, haVersion, scenario,
                0, null, null, null, null, null, btHomeAppliance.isTls());
    }

    /**
     * Returns null when the store has no module for the group and version. Pairing scenarios get
     * empty feature key lists; other scenarios take the module's required keys, plus its maximal
     * option keys only when the developer option-validation setting is on.
     */
    @Nullable
    private HomeAppliance createAppliance(String applianceId, HomeApplianceGroup applianceGroup,
                                          int haVersion, Scenario scenario, Integer port, String deviceDescription, String featureMappingFile,
                                          URI remoteURI, String oAuthToken, String applianceSecret, boolean secured) {
        HomeApplianceController module = applianceStore.createModule(applianceGroup, haVersion);
        if (module == null) {
            LOG.verbose("could not create HomeApplianceModule");
            return null;
        }
        ArrayList<String> requiredFeatureKeys = new ArrayList<>();
        ArrayList<String> maxAllowedOptionKeys = new ArrayList<>();
        if (scenario.equals(Scenario.SOFT_ACCESS_POINT)
                || scenario.equals(Scenario.BLUETOOTH_PAIRING_SMM)
                || scenario.equals(Scenario.BLUETOOTH_PAIRING_BTM)) {
            // empty lists for all featureKeys are allowed
        } else {
            requiredFeatureKeys.addAll(Arrays.asList(module.requiredFeatureKeys()));
            Object validationEnabled = settings.getOptionValidationProperty().get();
            if ((Boolean) validationEnabled) {
                maxAllowedOptionKeys.addAll(Arrays.asList(module.maximallyAllowedOptionKeys()));
            }
        }

        String deviceModel = DeviceUtils.getDeviceModel();
        String appId = DeviceUtils.getAndroidId(context);
        String appVersion = resourceHelper.getAppVersionName();

        EndDeviceContext androidAppProperties = new EndDeviceContext(deviceModel, appId, appVersion);
        HomeApplianceContext haProperties = new HomeApplianceContext(applianceId, featureMappingFile, deviceDescription, applianceGroup, scenario, requiredFeatureKeys, maxAllowedOptionKeys);
        ConnectionContext connectionProperties = null;
        // Remote and demo scenarios connect with the token and secret; pairing scenarios get empty
        // token and secret plus the current backend's hub, or HCAHub.NONE without a backend; any
        // other scenario gets no connection context.
        if (scenario.equals(Scenario.REMOTE_OPERATION) || scenario.equals(Scenario.DEMO)) {
            connectionProperties = new ConnectionContext(remoteURI, oAuthToken, applianceSecret, secured);
        } else if (scenario.equals(Scenario.CREDENTIALS_EXCHANGE)
                || scenario.equals(Scenario.SOFT_ACCESS_POINT)
                || scenario.equals(Scenario.BLUETOOTH_PAIRING_SMM)
                || scenario.equals(Scenario.BLUETOOTH_PAIRING_BTM)) {
            HubBackend hubBackend = hubBackendSource.getBackend();
            HCAHub hub = (hubBackend != null) ? hubBackend.getHcaHub() : HCAHub.NONE;
            connectionProperties = new ConnectionContext(remoteURI, "", "", port, hub, secured);
        }
        HomeApplianceConfiguration configuration = new HomeApplianceConfiguration(androidAppProperties, haProperties, connectionProperties);
        // Every appliance shares the single-thread executor and wraps its tasks in
        // CancellableTask.
        return applianceCreator.createAppliance(executor, CancellableTask::new, configuration);
    }

    /**
     * Picks DEMO or REMOTE_OPERATION from the record's demo flag. Any failure reading either file,
     * such as a missing file, still builds the appliance, only without device description and
     * feature mapping.
     */
    private HomeAppliance createApplianceFromDisk(HomeAppliance2 prilaBex) {
        Scenario scenario = prilaBex.getDemo() ? Scenario.DEMO : Scenario.REMOTE_OPERATION;
        try {
            byte[] ddfContent = fileManager.readFileBytes(prilaBex, "DeviceDescription.xml");
            byte[] fmfContent = fileManager.readFileBytes(prilaBex, "FeatureMapping.xml");
            return createHomeAppliance(prilaBex, scenario, null, new String(ddfContent, StandardCharsets.UTF_8), new String(fmfContent, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LOG.info("Error while getting FMF/DDF from Disk: {}", e.getMessage());
            return createHomeAppliance(prilaBex, scenario, null, null, null);
        }
    }

    /**
     * Parses the version as a float and truncates it: "2.5" gives 2; a NumberFormatException gives
     * 0.
     */
    private int parseHaVersion(HomeApplianceDiscoveryResult btHomeAppliance) {
        float haVersion;
        try {
            haVersion = Float.parseFloat(btHomeAppliance.getHaVersion());
        } catch (NumberFormatException e) {
            LOG.info("HomeApplianceDiscoveryResult has no valid version. Appliance Type: " + btHomeAppliance.getType());
            haVersion = 0.0f;
        }
        return (int) haVersion;
    }

    /**
     * Drops null lists, passes a list on only when its hashCode changes, and switchMap keeps only
     * the latest list's save tracking alive.
     */
    @NonNull
    private Observable<List<HomeAppliance2>> observePrilaBexList(Account account) {
        return account.observeHomeAppliances()
                .filter(Objects::nonNull)
                .distinctUntilChanged(List::hashCode)
                .switchMap(HomeApplianceManager::combinePrilaBex);
    }

    /**
     * An empty list is emitted directly because combineLatest over no sources completes without
     * emitting; otherwise the same list is re-emitted whenever any record's save key changes.
     */
    private static Observable combinePrilaBex(List<HomeAppliance2> homePrilaBex) {
        if (homePrilaBex.isEmpty()) {
            return Observable.just(homePrilaBex);
        }
        return Observable.combineLatest((List) CollectionUtils.map(homePrilaBex, HomeApplianceManager::observeSaveCompletion),
                (completed) -> homePrilaBex);
    }

    /**
     * startWith supplies a value at once so combineLatest emits without waiting for a save; a
     * saved record re-triggers only when its location, DDF version or revision changes.
     */
    private static Observable observeSaveCompletion(HomeAppliance2 prilaBex) {
        return prilaBex.getSaveSubject()
                .getObservable()
                .map(Event2::getValue)
                .startWith(prilaBex)
                .map(HomeApplianceManager::idKey)
                .distinctUntilChanged();
    }

    /**
     * Example: location "x", version 3, revision 1 gives "x.3.1"; a null number is formatted as
     * "null".
     */
    private static String idKey(HomeAppliance2 prilaBex) {
        return String.format(Locale.getDefault(), "%s.%d.%d", prilaBex.getLocation(), prilaBex.getDdfVersionNumber(), prilaBex.getDdfRevisionNumber());
    }

    private HomeAppliance createSoftAccessPointAppliance(String applianceId, HomeApplianceGroup group, int haVersion, int port, URI uri, boolean secured) {
        return createAppliance(applianceId, group, haVersion, Scenario.SOFT_ACCESS_POINT, port, null, null, uri, null, null, secured);
    }

    /**
     * saveIddfFile resolves false when the iDDF timestamp is unchanged, so only a true result
     * reloads the appliance.
     */
    private void onIddfRefreshed(HomeAppliance2 prilaBex, Boolean iddfChanged) {
        LOG.debug("Done refreshDeviceDescription for {} updated?{}", prilaBex.getCategory(), iddfChanged);
        if (iddfChanged) {
            reloadAppliance(prilaBex);
        }
    }

    /**
     * Only the done callback is attached, so a failed refresh leaves the running appliance as it
     * is.
     */
    private void refreshDeviceDescriptionNow(HomeAppliance2 prilaBex) {
        downloadDeviceFiles(prilaBex).done(
                (iddfChanged) -> onIddfRefreshed(prilaBex, iddfChanged));
    }

    /**
     * Same pattern as onBluetoothShutdown: once SHUTDOWN arrives the subscription is dropped and
     * the second reload step runs.
     */
    private void onReloadShutdown(Subscription[] subscription, HomeAppliance2 prilaBex, ServiceState serviceState) {
        if (serviceState.equals(ServiceState.SHUTDOWN)) {
            if (subscription[0] != null) {
                subscription[0].unsubscribe();
            }
            recreateAppliance(prilaBex);
        }
    }

    /**
     * Ignored while stopped; sets the proxy's persistent connection and restarts every session.
     * The persistent HCA flag is restored separately by onNetworkStateChanged.
     */
    private void onForegroundEntered(Event2<?> e) {
        synchronized (stateLock) {
            if (!started) {
                return;
            }
            hcaConnection.setPersistentConnection(true);
            updateBtmGateway();
            synchronized (applianceSessions) {
                for (ApplianceConnectionManager session : applianceSessions.values()) {
                    session.start();
                }
            }
        }
    }

    /**
     * The foreground event only forces a re-evaluation through combineLatest; the result depends
     * only on the REST client being RUNNING.
     */
    private static Boolean isConnectionRunning(Event2<?> isAppForeground, RestClient.RestClientState restClientState) {
        return restClientState == RestClient.RestClientState.RUNNING;
    }

    /**
     * A cheap check outside the lock, repeated inside it because stop may run in between. A copy
     * of the records is iterated since the refreshes run on other threads.
     */
    private void onNetworkStateChanged(Boolean isConnected) {
        if (!started || !isConnected) {
            return;
        }
        synchronized (stateLock) {
            if (!started) {
                return;
            }
            restorePersistentConnection();
            ArrayList<HomeAppliance2> applianceList = new ArrayList<>(prilaBex.values());
            for (HomeAppliance2 appliance : applianceList) {
                refreshDeviceDescription(appliance);
            }
        }
    }

    /**
     * Runs even when stopped: captures the HCA flag, switches both persistence flags off and stops
     * every session while holding the sessions monitor.
     */
    private void onBackgrounded(Event2<?> e) {
        updatePersistentConnection();
        synchronized (applianceSessions) {
            hcaConnection.setPersistentHCAConnection(false);
            hcaConnection.setPersistentConnection(false);
            for (ApplianceConnectionManager session : applianceSessions.values()) {
                session.stop();
            }
        }
    }

    private void onAccountAppliancesLoaded(Account account, List<HomeAppliance2> accountAppliances) {
        syncAppliances(accountAppliances, account);
    }

    /**
     * Restores the HCA flag only if still started when the delayed post runs.
     */
    private void resumeConnection() {
        if (!started) {
            return;
        }
        restorePersistentConnection();
    }

    /**
     * Bound to the network monitor's connected value; a true value restores the HCA flag after
     * 2000 ms on the main thread, and resumeConnection skips this if stopped meanwhile.
     */
    private void onAppStarted(Event2<Boolean> isFreshStart) {
        updatePersistentConnection();
        if (isFreshStart.getValue()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> resumeConnection(), 2000);
        }
    }

    /**
     * Only a DISCONNECTED state moves the proxy to the new backend's socket URI, with objectid set
     * to the Android id; persistence is restored only while started.
     */
    private void updateHcaAddress(HubBackend hubBackend, ConnectionState s) {
        if (s == ConnectionState.DISCONNECTED) {
            hcaConnection.changeHCAAddress(UriQueryExtensionsKt.appendQueryParameters(hubBackend.getWsUri(),
                    new Pair<>(OBJECT_ID_KEY, DeviceUtils.getAndroidId(context))));
            if (started) {
                restorePersistentConnection();
            }
        }
    }

    /**
     * On a backend switch the HCA flag is captured and switched off, and the handler skips the
     * first emitted connection state and handles only the next one, which changes the address if
     * it is DISCONNECTED. The gateway host name is then set.
     */
    private void onHubBackend(HubBackend hubBackend) {
        if (started) {
            synchronized (stateLock) {
                if (!started) {
                    return;
                }

                updatePersistentConnection();
                subscriptions.subscribeBinding(
                        hcaConnection.getConnectionState().observe().skip(1).take(1),
                        s -> updateHcaAddress(hubBackend, s)
                );
                setHostNameUseCase.setHostName(hubBackend.getGatewayWsHost());
            }
        }
    }

    /**
     * Each appliance leaves the pending list when SHUTDOWN arrives; once the list is empty the
     * stop promise resolves, and, if still stopped, all subscriptions including these are unbound.
     */
    private void onDeviceShutdown(HomeAppliance ha, Deferred<Void, Void, Void> deferred, ServiceState serviceState) {
        if (serviceState == ServiceState.SHUTDOWN) {
            pendingShutdown.remove(ha);
        }
        if (pendingShutdown.isEmpty()) {
            if (!started) {
                subscriptions.unbindAll();
            }
            deferred.resolve(null);
        }
    }

    private static Boolean sameIdentifier(HomeAppliance2 applianceA2, HomeAppliance2 applianceB2) {
        return applianceB2.getCategory().equals(applianceA2.getCategory());
    }

    /**
     * A failed download still adds or reloads the appliance from whatever files are on disk; new
     * versus existing is decided from the sync's snapshot, and the shared counter posts completion
     * when it reaches the target.
     */
    void processDownloadResult(HomeAppliance2 prilaBex, boolean showError, HashMap existingAppliances, int[] counter, int target, Promise.State state, Boolean result, Error error) {
        if (state == Promise.State.REJECTED) {
            LOG.info("Failed to Download DDF/FMF-files for HomeAppliance: '{}' - Error: {}", prilaBex, error);
            if (showError) {
                showDdfDownloadError(error);
            }
        }

        if (!existingAppliances.containsKey(prilaBex.getCategory())) {
            addAppliance2(prilaBex);
        } else {
            reloadAppliance(prilaBex);
        }
        if (++counter[0] == target) {
            completionSubject.post(this);
        }
    }

    /**
     * Reloads regardless of the save outcome.
     */
    private void onDdfSaveDone(HomeAppliance2 prilaBex, Promise.State result, Boolean success, Error error) {
        reloadAppliance(prilaBex);
    }

    /**
     * Expects exactly [DDF, FMF]; any other size counts as both failed. Log example: only FMF
     * failed gives "fmf", both failed gives "ddf and fmf". Success notifies progress 1.0 and
     * resolves true.
     */
    private Promise saveDeviceFiles(HomeAppliance2 prilaBex, List<byte[]> downloadResult) {
        final Deferred<Boolean, Error, Float> deferred = new DeferredObject();
        boolean ddfCanBeSaved = false;
        boolean fmfCanBeSaved = false;
        if (downloadResult.size() == 2) {
            ddfCanBeSaved = fileManager.saveDeviceFile(prilaBex, downloadResult.get(0), "DeviceDescription.xml");
            fmfCanBeSaved = fileManager.saveDeviceFile(prilaBex, downloadResult.get(1), "FeatureMapping.xml");
        }
        if (ddfCanBeSaved && fmfCanBeSaved) {
            return deferred.notify(1.f).resolve(true);
        } else {
            LOG.debug("The {}{}{} could not be saved to the file system.", !ddfCanBeSaved ? "ddf" : "", ddfCanBeSaved == fmfCanBeSaved ? " and " : "", !fmfCanBeSaved ? "fmf" : "");
            return deferred.reject(Error.fromInternalCode(InternalErrorCode.DDF_SAVE_FAILED, resourceHelper));
        }
    }

    /**
     * Equal timestamps mean the server file is unchanged and resolve false without unzipping. A
     * missing file or failed unzip deletes the temp file and rejects; after deletion the next read
     * gives 0, so the next download counts as a change.
     */
    private Promise saveIddfFile(File iDddFile, long lastModification, HomeAppliance2 prilaBex, Long newLastModification) {
        synchronized (iDddFile) {
            Deferred<Boolean, Error, Float> deferred = new DeferredObject();
            boolean canBeSaved = false;
            if (iDddFile.exists()) {
                if (lastModification == newLastModification) {
                    LOG.verbose("iDDF did not changed");
                    return deferred.notify(1.f).resolve(false);
                }
                try (ZipFile zipFile = fileSystem.openZipFile(iDddFile)) {
                    canBeSaved = fileManager.unzipDeviceFiles(prilaBex, zipFile);
                } catch (IOException exc) {
                    LOG.logWarning("Failed to unzip DDF files", exc);
                }
            }
            if (canBeSaved) {
                return deferred.notify(1.f).resolve(true);
            } else {
                LOG.debug("The iDDF files could not be saved to the file system.");
                fileManager.deleteFile(iDddFile.getPath());
                return deferred.reject(Error.fromInternalCode(InternalErrorCode.DDF_SAVE_FAILED, resourceHelper));
            }
        }
    }

    /**
     * Same bus as authFailedEvents.
     */
    @Override
    @NonNull
    public app.events.EventBus<Error> getErrors() {
        return errorSubject;
    }

    /**
     * Moves a pairing instance to the new identifier when discovery reports a changed result;
     * no-op when none is stored.
     */
    @Override
    public void onDiscoveryResultChanged(@NonNull HomeApplianceDiscoveryResult oldHA,
                                         @NonNull HomeApplianceDiscoveryResult newHA) {
        HomeAppliance ha = btAppliances.remove(oldHA.getIdentifier());
        LOG.debug("updateBTHomeApplianceId oldResult id: {} is in Map?{} newResult id: {}", oldHA.getIdentifier(), ha != null, newHA.getIdentifier());
        if (ha != null) {
            btAppliances.put(newHA.getIdentifier(), ha);
        }
    }

    @Override
    @NonNull
    public Observable<Unit> observeAppliancesChanged() {
        // Returns the library error subject; being a BehaviorSubject it replays the last signal to
        // new subscribers.
        return libraryErrorSubject;
    }

    /**
     * The proxy signs in to the cloud with the signed-in account's access token; null while nobody
     * is signed in.
     */
    @Override
    public String getAuthToken() {
        // Read into a local so a stop clearing the field between the null check and the use cannot
        // matter.
        Account current = account;
        net.openid.appauth.AuthState authState = current == null ? null : current.getAuthState(dataStore);
        return authState == null ? null : authState.getAccessToken();
    }

    /**
     * The two domain codes listed go to errorSubject as auth errors and end handling. For the
     * rest, an acceptance-required close reason triggers REST handling, and the converted error is
     * posted only when ErrorCodeUtils maps it to an event.
     */
    @Override
    public void closeReported(int closeReason, String membrReason, int proxyClosed) {
        LOG.verbose("Communication proxy did close with Code: {}, DomainErrorCode: {} - Reason: '{}'", closeReason, proxyClosed, membrReason);
        if (proxyClosed == 605 ||
                proxyClosed == 401) {
            Error error = Error.fromHcaDomain(proxyClosed, null, resourceHelper);
            errorSubject.send(this, error);
            return;
        }
        if (ErrorCodeUtils.isAcceptanceRequiredCode(closeReason)) {
            restClient.handleAcceptanceRequired();
        }
        Error error = Error.fromHcaDomain(proxyClosed, null, resourceHelper);
        com.telvivel.welvirix.app.event_bus.Event2 errorEvent = ErrorCodeUtils.createErrorEvent(context, error);
        if (errorEvent != null) {
            eventBus.post(errorEvent);
        }
    }

    /**
     * Reuses a temporary instance first, then a running one, but only if its scenario matches; a
     * mismatch returns null. Otherwise a new instance is built with the record's URI, stored AES
     * key and IV as token and secret, and connected flag as secured, and cached as temporary until
     * registration.
     */
    @Override
    @Nullable
    public HomeAppliance createHomeAppliance(@NonNull HomeAppliance2 prilaBex, @NonNull Scenario scenario, @Nullable Integer port, @Nullable String deviceDescription, @Nullable String featureMapping) {
        HomeAppliance ha = null;
        if (temporaryAppliances.containsKey(prilaBex.getCategory())) {
            ha = temporaryAppliances.get(prilaBex.getCategory());
        } else if (appliances.containsKey(prilaBex.getCategory())) {
            ha = appliances.get(prilaBex.getCategory());
        }
        if (ha != null) {
            if (ha.getHomeApplianceConfiguration().getHomeApplianceContext().getScenario() == scenario) {
                LOG.verbose("HA Facade with identifier {} already exist in HomeApplianceManager, returning existing instance. ", prilaBex.getCategory());
                return ha;
            }
            LOG.verbose("HA Facade with identifier {} already exist in HomeApplianceManager with different scenario, returning NULL ", prilaBex.getCategory());
            return null;
        }
        HomeApplianceGroup group = HomeApplianceGroupKt.toHomeApplianceGroup(prilaBex);
        ha = createAppliance(prilaBex.getCategory(), group, prilaBex.getDdfVersionNumber(), scenario, port, deviceDescription, featureMapping, prilaBex.getUri(), prilaBex.readAesKey(dataStore), prilaBex.readAesIv(dataStore), prilaBex.getConnected());
        if (ha != null) {
            temporaryAppliances.put(prilaBex.getCategory(), ha);
        }
        return ha;
    }

    @Override
    public void discoveredHomeAppliances(List<String> fenteVel) {
        LOG.verbose("Communication proxy send discovered HomeAppliances: {}", fenteVel);
        // The proxy's reported ids are passed unchanged to the availability store.
        availabilityUseCase.save(fenteVel);
    }

    @Override
    @NonNull
    public app.events.EventBus<Void> clearErrors() {
        // Returns the completion bus, the same one as applianceLoadEvents.
        return completionSubject;
    }

    /**
     * NO_AUTH_TOKEN goes to errorSubject, LIBRARY_ERROR signals observeAppliancesChanged
     * subscribers, and every other error is only logged.
     */
    @Override
    public void errorReported(ProxyError error, int proxyErrorCode) {
        if (ProxyError.NO_AUTH_TOKEN.equals(error)) {
            LOG.verbose("Communication proxy did report error: {} - ErrorCode: {}", error, proxyErrorCode);
            Error domainError = Error.fromProxyError(error, resourceHelper);
            errorSubject.send(this, domainError);
        } else if (ProxyError.LIBRARY_ERROR.equals(error)) {
            LOG.info("Communication proxy did report LIBRARY_ERROR");
            libraryErrorSubject.onNext(Unit.INSTANCE);
        } else {
            LOG.info("Communication proxy did report error: {} - ErrorCode: {}", error, proxyErrorCode);
        }
    }

    /**
     * A stored instance already in BLUETOOTH_PAIRING is reused; one in any other non-shutdown
     * state is shut down and replaced asynchronously; otherwise a new one is created and stored at
     * once.
     */
    @Override
    @NonNull
    public Promise<HomeAppliance, Error, Void> pairAppliance(@NonNull HomeApplianceDiscoveryResult discoveryResult) {
        Deferred<HomeAppliance, Error, Void> deferred = new DeferredObject();
        HomeAppliance ha = btAppliances.get(discoveryResult.getIdentifier());
        if (ha != null && ha.serviceState().get().equals(ServiceState.BLUETOOTH_PAIRING)) {
            LOG.debug("BTHomeAppliance already created. Returning this instance.");
            deferred.resolve(ha);
        } else if (ha != null && !ServiceState.SHUTDOWN.equals(ha.serviceState().get())) {
            LOG.debug("BTHomeAppliance already created but not in state BLUETOOTH_PAIRING. Shutting this instance down an creating a new one.");
            replaceBluetoothAppliance(ha, discoveryResult, deferred, () -> createBluetoothApplianceFor(discoveryResult));
        } else {
            LOG.debug("No BTHomeAppliance found or is shutdown. Creating new instance.");
            HomeAppliance newHomeAppliance = createBluetoothApplianceFor(discoveryResult);
            btAppliances.put(discoveryResult.getIdentifier(), newHomeAppliance);
            deferred.resolve(newHomeAppliance);
        }
        return deferred;
    }

    /**
     * The id gets the current time in milliseconds appended, e.g. "ABC" and 123456 give
     * "ABC123456", so each connection gets a fresh id while btAppliances keeps the base
     * identifier. Only the first discovered address is used, and its port is -1 when the URI has
     * none.
     */
    @Override
    @NonNull
    public Promise<HomeAppliance, Error, Void> connectAppliance(@NonNull HomeApplianceDiscoveryResult discoveryResult) {
        Deferred<HomeAppliance, Error, Void> deferred = new DeferredObject();
        String baseId = discoveryResult.getIdentifier();
        final String applianceId = baseId + String.valueOf(Calendar.getInstance().getTimeInMillis());
        int haVersion = parseHaVersion(discoveryResult);
        HomeApplianceGroup applianceGroup = HomeApplianceGroup.getGroup(applianceParser.parseGroup(discoveryResult.getType()).getValue());
        List<URI> addresses = discoveryResult.getAddresses();
        if (CollectionUtils.isNullOrEmpty(addresses)) {
            LOG.info("The MDNS discovery result {} does not provide addresses.", LogRedactionKt.redact(discoveryResult));
            // Without addresses the promise is rejected and nothing is created or stored.
            return deferred.reject(Error.fromInternalCode(InternalErrorCode.PAIRING_NO_LOCAL_ADDRESS_IN_DISCOVERY, resourceHelper));
        }
        final URI uriToConnect = addresses.get(0);
        final int port = uriToConnect.getPort();
        final boolean isSecured = discoveryResult.isTls();
        HomeAppliance ha = btAppliances.get(baseId);
        if (ha != null && ha.serviceState().get().equals(ServiceState.SOFT_ACCESS_POINT)) {
            LOG.debug("SAPHomeAppliance already created. Returning this instance.");
            deferred.resolve(ha);
        } else if (ha != null && !ServiceState.SHUTDOWN.equals(ha.serviceState().get())) {
            LOG.debug("BTHomeAppliance already created but not in state BLUETOOTH_PAIRING. Shutting this instance down an creating a new one.");
            replaceBluetoothAppliance(ha, discoveryResult, deferred, () -> createSoftAccessPointAppliance(applianceId, applianceGroup, haVersion, port, uriToConnect, isSecured));
        } else {
            LOG.debug("No SAPHomeAppliance found. Creating new instance.");
            HomeAppliance newSAPHomeAppliance = createAppliance(applianceId, applianceGroup, haVersion, Scenario.SOFT_ACCESS_POINT,
                    port, null, null, uriToConnect, null, null, isSecured);
            btAppliances.put(baseId, newSAPHomeAppliance);
            deferred.resolve(newSAPHomeAppliance);
        }
        return deferred;
    }

    /**
     * Only the first call after construction or stop takes effect; calls while started are
     * ignored, even with another account. Stored appliances are loaded before the proxy is
     * configured and the streams are bound.
     */
    @Override
    public void onAccountChanged(@NonNull Account account) {
        synchronized (stateLock) {
            if (started) {
                return;
            }
            started = true;
            // Clears bindings left from before, e.g. stop's shutdown subscriptions still waiting.
            this.subscriptions.unbindAll();
            this.account = account;
            loadAppliances(account);

            hcaConnection.addListener(this);
            hcaConnection.changeHCAAddress(UriQueryExtensionsKt.appendQueryParameters(hubBackendSource.getServerUri(),
                            new Pair<>(OBJECT_ID_KEY, DeviceUtils.getAndroidId(context))));
            hcaConnection.setPersistentHCAConnection(true);
            hcaConnection.setPersistentConnection(true);
            // Both flags were just switched on, so any earlier captured state is discarded.
            persistentConnectionSaved = false;

            final BindingManager bindings = this.subscriptions;
            final Scheduler scheduler = this.scheduler;

            final app.events.EventBus<Unit> foreground = ForegroundLifecycleObserver.foregroundEvent;
            bindings.subscribeBindingOn(foreground.getObservable(),
                    this::onForegroundEntered,
                    scheduler, scheduler);
            bindings.subscribeBindingOn(
                    Observable.combineLatest(foreground.getObservable(), restClient.getState().observe(), (a, b) -> isConnectionRunning(a, b)),
                    this::onNetworkStateChanged,
                    scheduler, scheduler
            );
            bindings.subscribeBindingOn(ForegroundLifecycleObserver.backgroundEvent.getObservable(),
                    this::onBackgrounded,
                    scheduler, scheduler);
            Observable<List<HomeAppliance2>> accountAppliances = observePrilaBexList(account);
            // Each list emission runs a full sync against the running set.
            bindings.subscribeBindingOn(accountAppliances, (list) -> onAccountAppliancesLoaded(account, list), scheduler, scheduler);
            Observable<Event2<Boolean>> startLifecycle = networkMonitor.observeConnected().getObservable().distinctUntilChanged();
            bindings.subscribeBindingOn(startLifecycle, this::onAppStarted, scheduler, scheduler);
            // The first emitted backend is skipped; the address set above already came from
            // getServerUri.
            bindings.subscribeBindingOn(hubBackendSource.observeBackend().skip(1), this::onHubBackend, scheduler, scheduler);
            // Evaluated once at start; later syncs and foreground entries re-evaluate it.
            updateBtmGateway();
        }
    }

    /**
     * Despite its name, reloads a known appliance; unknown ids are ignored.
     */
    @Override
    public void removeAppliance(@NonNull String applianceId) {
        HomeAppliance2 prilaBex = this.prilaBex.get(applianceId);
        if (prilaBex != null) {
            reloadAppliance(prilaBex);
        }
    }

    @Override
    public void addAppliance(@NonNull HomeAppliance2 prilaBex) {
        // Only sends the record to REST; no local map changes here.
        restClient.addHomeAppliance(prilaBex);
    }

    /**
     * A running id just clears its pairing instances. Otherwise, when the account holds the id and
     * a pairing or temporary instance exists, a one-shot SHUTDOWN wait is subscribed before
     * hasAppliance below shuts that instance down, so the files are downloaded and the appliance
     * added only afterwards.
     */
    @Override
    public synchronized void updateAppliance(@NonNull HomeAppliance2 prilaBex) {
        String applianceId = prilaBex.getCategory();
        HomeAppliance homeAppliance = appliances.get(applianceId);
        if (homeAppliance != null) {
            LOG.debug("closeReloadCeHomeAppliance Appliance {} already added", applianceId);
            hasAppliance(applianceId);
            return;
        }
        for (HomeAppliance2 updatedPrilaBex : account.homeAppliances()) {
            if (updatedPrilaBex.getCategory().equals(applianceId)) {
                LOG.warn("Not Added Appliance {} found on Account", applianceId);
                HomeAppliance ha;
                if (btAppliances.containsKey(applianceId)) {
                    ha = btAppliances.get(applianceId);
                } else {
                    ha = temporaryAppliances.get(applianceId);
                }
                if (ha != null) {
                    LOG.debug("Pending Pairing Appliance {} found, wait for it to be shutdown", applianceId);
                    ha.serviceState().observe().filter(ServiceState.SHUTDOWN::equals).take(1).subscribe(
                            (serviceState) -> onPairingApplianceShutdown(applianceId, updatedPrilaBex, serviceState)
                    );
                }
                break;
            }
        }
        hasAppliance(applianceId);
    }

    /**
     * Adds the appliance whether or not the download succeeded.
     */
    private void onPairingDdfDownloaded(HomeAppliance2 prilaBex, String applianceId, Promise.State result, Boolean success, Error error) {
        if (result == Promise.State.REJECTED) {
            LOG.info("Failed to Download DDF/FMF-files for HomeAppliance: '{}' - Error: {}", prilaBex, error);
        }
        LOG.verbose("Pairing Appliance {} DDF/FMF downloaded", applianceId);
        addAppliance2(prilaBex);
    }

    /**
     * The filter already passes only SHUTDOWN; the check repeats it before downloading.
     */
    private void onPairingApplianceShutdown(String applianceId, HomeAppliance2 updatedPrilaBex, ServiceState serviceState) {
        if (serviceState.equals(ServiceState.SHUTDOWN)) {
            LOG.debug("closeReloadCeHomeAppliance Pairing Appliance {} was shutdown", applianceId);
            downloadDeviceFiles(updatedPrilaBex).always(
                    (result, success, error) -> onPairingDdfDownloaded(updatedPrilaBex, applianceId, result, success, error)
            );
        }
    }

    /**
     * Despite its name, registers the appliance: false when stopped or the id is already known,
     * otherwise starts a session, moves the instance from temporary to running, records versions,
     * and returns true. The domain listener hears of it only when the store accepted it.
     */
    @Override
    @CheckResult
    public synchronized boolean isApplianceCompatible(@NonNull HomeAppliance2 prilaBex, @NonNull HomeAppliance ha) {
        if (!started) {
            LOG.verbose("Won't add home appliance because the HomeApplianceManager is not started. Probably it was stopped due to logout or stopping of demo mode.");
            return false;
        }
        String applianceId = prilaBex.getCategory();
        if (this.prilaBex.containsKey(applianceId)) {
            return false;
        }
        LOG.verbose("Adding HomeAppliance {} to HomeApplianceManager", prilaBex.getCategory());
        ApplianceConnectionManager session = new ApplianceConnectionManager(
                applianceDiscovery,
                daoManager,
                account,
                ha,
                prilaBex,
                connectivityManager,
                wifiManager,
                contextInfoProvider,
                context
        );
        session.start();
        temporaryAppliances.remove(applianceId);
        appliances.put(applianceId, ha);
        this.prilaBex.put(applianceId, prilaBex);
        synchronized (applianceSessions) {
            applianceSessions.put(applianceId, session);
        }
        applianceVersions.put(applianceId, new Integer[]{prilaBex.getDdfVersionNumber(), prilaBex.getDdfRevisionNumber()});
        if (applianceStore.addAppliance(ha, prilaBex)) {
            domainListener.onApplianceChanged(HCPHomeApplianceToDomainKt.toDomain(ha, prilaBex.getCategory()));
        }
        // The main screen's module manager makes the appliance's region page (its older module).
        AppContainer.getInstance().getModuleManager().addApplianceModule(ha, prilaBex);
        eventBus.post(new DismissInternalNotificationEvent(prilaBex));
        updateBtmGateway();
        return true;
    }

    /**
     * Shuts the running instance down and, with the IDDF toggle, deletes the cached iDDF so the
     * next download is treated as changed; the files are then downloaded again and the appliance
     * reloaded whatever the outcome.
     */
    @Override
    public void deleteAppliance(@NonNull HomeAppliance2 prilaBex) {
        String applianceId = prilaBex.getCategory();
        HomeAppliance ha = appliances.get(applianceId);
        if (ha != null) {
            ha.shutdown();
        }
        if (featureToggles.isEnabled(FeatureToggle.IDDF_PROVIDER)) {
            File iddfFile = fileSystem.fileFromParentPath(fileManager.getDeviceFile(prilaBex).getPath(), "iDdfData.tmp");
            fileManager.deleteFile(iddfFile.getPath());
        }
        downloadDeviceFiles(prilaBex).always(
                (result, success, error) -> onDdfSaveDone(prilaBex, result, success, error));
    }

    /**
     * Copies the account list so changes during the loop cannot disturb it; each appliance is
     * registered from disk at once, then refreshed in the background.
     */
    private void loadAppliances(@NonNull Account account) {
        List<HomeAppliance2> dbAppliances = CollectionUtils.copyList(account.homeAppliances());
        for (HomeAppliance2 appliance : dbAppliances) {
            addAppliance2(appliance);
            refreshDeviceDescription(appliance);
            LOG.debug("Load HomePrilaBex {}", appliance.getCategory());
        }
    }

    /**
     * Shuts down and drops both the pairing and the temporary instance for the id; true when
     * either existed.
     */
    @Override
    public boolean hasAppliance(@Nullable String applianceId) {
        HomeAppliance ha = btAppliances.remove(applianceId);
        if (ha != null) {
            ha.shutdown();
        }
        HomeAppliance temporaryHa = temporaryAppliances.remove(applianceId);
        if (temporaryHa != null) {
            temporaryHa.shutdown();
        }
        LOG.debug("RemoveSAPHomeAppliance {}", applianceId);
        return ha != null || temporaryHa != null;
    }

    /** Removes and shuts down the soft-access-point instance for the id (see hasAppliance). */
    public boolean removeSoftAccessPointAppliance(@Nullable String applianceId) {
        return hasAppliance(applianceId);
    }

    /** Connects the soft-access-point appliance described by the discovered device info. */
    @NonNull
    public Promise<HomeAppliance, Error, Void> acquireSoftAccessPointAppliance(@NonNull DeviceInfo deviceInfo) {
        // Copies each discovered field into a discovery result; connectAppliance then uses only
        // the first address.
        HomeApplianceDiscoveryResult discoveryResult = new HomeApplianceDiscoveryResult();
        discoveryResult.setIdentifier(deviceInfo.getIdentifier());
        discoveryResult.setType(deviceInfo.getApplianceType());
        discoveryResult.setBrand(deviceInfo.getBrand());
        discoveryResult.setVib(deviceInfo.getVib());
        discoveryResult.setMac(deviceInfo.getMac());
        discoveryResult.setInfo(deviceInfo.getInfo());
        discoveryResult.setHaVersion(deviceInfo.getHaVersion());
        discoveryResult.setComVersion(deviceInfo.getComVersion());
        discoveryResult.setTxtvers(deviceInfo.getTxtVersion());
        discoveryResult.setRegport(deviceInfo.getRegPort());
        discoveryResult.setSap(deviceInfo.isSap());
        discoveryResult.setCfgmode(deviceInfo.isCfgMode());
        discoveryResult.setRegisterFlag(deviceInfo.isRegisterFlag());
        discoveryResult.setTls(deviceInfo.isTls());
        discoveryResult.setAddresses(deviceInfo.getAddresses());
        return connectAppliance(discoveryResult);
    }

    /**
     * Exact paths trigger their REST refresh; other paths fall to the patterns below, and
     * unmatched ones are only logged.
     */
    @Override
    public void resourceChanged(String resourcePath, String resourcePayload) {
        LOG.verbose("Communication proxy observed that the resource '{}' changed!", resourcePath);
        switch (resourcePath) {
            case "/account/assets/talsaLia":
                restClient.updateTalsaLia();
                break;
            case "/account/assets/otherAssets":
                restClient.updateOtherAssets();
                break;
            case "/account/settings/firmware":
                restClient.updateFirmwareSettings();
                break;
            case "/account/details":
                restClient.refreshAccount();
                break;
            case "/account/pushNotification/categories":
                restClient.getNotificationCategoriesPush();
                break;
            case "/account/tabCounters":
                restClient.updateTabCounters();
                break;
            case "/account/notifications":
                eventBus.post(new ShowLoadingIndicatorEvent());
                break;
            case "/account/camera":
                restClient.updateCameras();
                break;
            case "/account/notificationSettings/inapp":
                restClient.getNotificationCategoriesInApp();
                break;
            case "/account/notifications/status":
                restClient.getNotifications(null, null);
                break;
            case "/integratedServices/nest/settings":
                restClient.updateNestSettings();
                break;
            case "/api/cds/contentsource/1.0/contentsource/installableContent/info":
                restClient.getDownloadableProgramsInfo();
                break;
            case "/integratedServices/sdk/clients":
                restClient.updateSdkClients();
                break;
            case "/userInvitation/homeAppliance/invitations":
                restClient.updateInvitations();
                break;
            case "/api/media":
                mediaUseCase.updateAll();
                break;
            case "/api/favorites":
                restClient.updateFavorites();
                break;
            case "/account/orsettings":
                restClient.updateOrSettings();
                break;
            case "/inventory/items": {
                // With the shopping list toggle on, inventory changes are left alone.
                if (!featureToggles.isEnabled(FeatureToggle.PRF_SHOPPING_LIST)){
                    restClient.getInventoryItems();
                }
                break;
            }
            default:
                // Lazy capture between the prefix and "/ordata": "/account/secureImage/abc/ordata"
                // gives "abc", and "/account/secureImage/a/b/ordata" gives "a/b".
                Pattern pattern = Pattern.compile("/account/secureImage/(.+?)/ordata");
                Matcher matcher = pattern.matcher(resourcePath);
                if (matcher.find()) {
                    restClient.updateSecureImage(matcher.group(1));
                } else if (resourcePath.startsWith("/inventory/items") && !featureToggles.isEnabled(FeatureToggle.PRF_SHOPPING_LIST)) {
                    // The last path segment is taken: "/inventory/items/xyz" gives "xyz".
                    String[] parts = resourcePath.split("/");
                    String vin = parts[parts.length - 1];
                    restClient.updateInventoryItem(vin);
                } else if (resourcePath.startsWith("/api/iddf")) {
                    // The last segment is the appliance id; only registered appliances are
                    // refreshed.
                    String applianceId = resourcePath.substring(resourcePath.lastIndexOf('/') + 1);
                    HomeAppliance2 prilaBex = this.prilaBex.get(applianceId);
                    if (prilaBex != null) {
                        refreshDeviceDescription(prilaBex);
                    } else {
                        LOG.verbose("iDDFProvider resource change request for non existing HomePrilaBex {}", applianceId);
                    }
                } else if (resourcePath.startsWith("/account/notificationSettings/push/")) {
                    LOG.verbose("resource starts with /account/notificationSettings/push/");
                    restClient.getNotificationCategoriesPush();
                } else {
                    LOG.verbose("Communication proxy observed that the resource '{}' changed, but will not be handled by the app.", resourcePath);
                }
        }
    }

    /**
     * Clears started first so lifecycle callbacks bail out, unbinds, captures the HCA flag and
     * detaches the listener. The running appliances are recorded as pending before
     * removeAllAppliances shuts them down, and the promise resolves at once when none were
     * running.
     */
    @Override
    @NonNull
    public Promise<Void, Void, Void> stop() {
        final Deferred<Void, Void, Void> deferred = new DeferredObject();
        synchronized (stateLock) {
            if (!started) {
                return deferred.promise();
            }
            started = false;
            subscriptions.unbindAll();
            updatePersistentConnection();

            hcaConnection.setPersistentConnection(false);
            hcaConnection.removeListener(this);
            pendingShutdown.clear();
            pendingShutdown.addAll(appliances.values());
            if (pendingShutdown.isEmpty()) {
                deferred.resolve(null);
            } else {
                for (final HomeAppliance ha : appliances.values()) {
                    // Bound after unbindAll and before the shutdowns below so every transition to
                    // SHUTDOWN is observed.
                    subscriptions.subscribeBinding(ha.serviceState().observe(), serviceState -> onDeviceShutdown(ha, deferred, serviceState));
                }
            }
            removeAllAppliances();
            this.account = null;
            // The gateway is reset unconditionally on stop.
            btmStopUseCase.reset();
        }
        return deferred.promise();
    }
}
