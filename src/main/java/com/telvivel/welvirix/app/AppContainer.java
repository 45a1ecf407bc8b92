/*
 * Holds the app's service graph as one eagerly built singleton. The constructor takes the shared
 * pieces from AppBootstrapper (event bus, database, localization, appliance discovery and service)
 * and wires the rest on top, so Application and AppBootstrapper must be ready before this class is
 * first used. Callers run initialize() once and then startSession(), which opens the database,
 * registers receivers and binds the foreground, background and backend streams into one Binder.
 * stopSession() releases those bindings and the menus, and wipeUserData() stops the session,
 * clears tables and starts it again. getMainMenu() swaps between a logged-in and a logged-out
 * navigation menu, and getApplianceManager() lazily builds the notification widget for a logged-in
 * user.
 */
package com.telvivel.welvirix.app;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.update.AppUpdateActivity;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.login.LoginManager;
import com.telvivel.welvirix.app.main.NavigationMenuItems;
import com.telvivel.welvirix.app.main.NavigationMenuViewModelImpl;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DaoSession;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.actionhandler.DeepLinkHandler;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.notifications.actions.ModuleDependenciesFactory;
import com.telvivel.welvirix.app.e.notifications.GlobalNotificationSource;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidgetBase;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.compatibility.CompatibilityChecker;
import com.telvivel.welvirix.app.services.connectivity.NetworkChangeReceiver;
import com.telvivel.welvirix.app.services.connectivity.TimeZoneChangeReceiver;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ErrorHandler;
import com.telvivel.welvirix.app.services.hockeyapp.CrashReportManager;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.DefaultBackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.DefaultHubManager;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.logging.LogConfigurator;
import com.telvivel.welvirix.app.services.permissions.PermissionServiceImpl;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.services.storage.PreferenceStore.PreferenceKey;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.RestServiceImpl;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.cache.FileCache;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import org.koin.java.KoinJavaComponent;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.FileUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;
import bindings.Binder;

public class AppContainer {
    private static final Logger LOGGER = LoggerFactory.getLogger(AppContainer.class);
    /**
     * Built when the class is initialised on the first getInstance() call, so the constructor's
     * calls to Application.getInstance() and AppBootstrapper.getInstance() happen at that moment.
     */
    private static final AppContainer instance = new AppContainer();
    /**
     * Guards the check-and-create and check-and-clear of loggedInMenu in getMainMenu() and
     * clearLoggedInMenu().
     */
    private final Object menuLock = new Object();

    private final EventBus eventBus;
    private final DatabaseManager databaseManager;
    private final ResourceHelper resourceHelper;

    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    private final TimeZoneChangeReceiver timeZoneChangeReceiver = new TimeZoneChangeReceiver();

    private final TrackingManager screenTracker;
    private final Localization localization;
    private final BackendSelector backendSelector;
    private final HubManager hubManager;
    private final ServiceApi restService;
    private final FileStorage storageHelper;

    private final HomeApplianceDiscovery applianceDiscovery;
    private final ModuleManager moduleManager;
    private final HomeApplianceManager dataSyncManager;

    private final DemoModeController demoModeManager;

    /**
     * Holds every stream binding made here, including the menu and appliance-manager ones;
     * stopSession() releases them all at once.
     */
    private final Binder subscriptions = new Binder();
    private final DeepLinkHandler deepLinkHandler;
    private final NotificationSource notificationSource;
    private final ModuleDependencies moduleDependencies;
    private final LoginController loginController;
    private final CrashReportManager hockeyAppManager;
    private final PermissionService permissionService;
    /**
     * Set by the first initialize() call and never cleared; startSession() does nothing until it
     * is set.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * True between startSession() and stopSession(); the compare-and-set calls make each of them
     * run its body at most once per transition.
     */
    private final AtomicBoolean sessionStarted = new AtomicBoolean();
    private final RemoteNotificationManager remoteNotificationManager;
    private final ErrorHandler errorHandler;
    /**
     * Created lazily by getApplianceManager() and cleared by disposeApplianceManager();
     * applianceSubscription is set and cleared together with it.
     */
    private NotificationWidgetBase applianceManager;
    private NavigationMenuViewModel loggedInMenu;
    private NavigationMenuViewModel loggedOutMenu;
    private rx.Subscription applianceSubscription;

    private static final String PRESENTATION_MODE_TAG = "PRESENTATION_MODE_NO_LOGOUT";
    private static final String INITIAL_VALUES_PATH = "demo_mode/json/initValueSet.json";
    private static final String TIMEZONE_DATA_PATH = "timezones/tzdata.json";
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, the minimum gap between compatibility checks that
     * isAppUpdateDue() enforces.
     */
    private static final long TWELVE_HOURS_MS = 12 * 60 * 60 * 1000;

    private AppContainer() {
        // Installed before anything else, so the components built below and every later
        // PreferenceStore read use the default shared preferences.
        PreferenceStore.setPreferences(PreferenceManager.getDefaultSharedPreferences(Application.getInstance()));

        // The older screens post and subscribe on the bootstrapper's bus, where the newer screens
        // and ModalViewActivity are.
        eventBus = AppBootstrapper.getInstance().getEventBus();

        // The older screens work on the database that the bootstrapper opened (its session is a
        // DaoSession), as they do on its appliances below.
        databaseManager = new DatabaseManager() {
            // Only getDaoSession() is redirected to the bootstrapper's database; openDatabase()
            // and getAsyncSession() still run the base DatabaseManager code, so startSession()
            // opening this manager does not change where DAOs come from.
            @Override
            public DaoSession getDaoSession() {
                return AppBootstrapper.getInstance().getDatabase().getDaoSession();
            }
        };
        // Created early because ModuleManager and LoginManager take both of these, and
        // DeepLinkHandler and the appliance manager take moduleDependencies.
        notificationSource = GlobalNotificationSource.create();
        moduleDependencies = ModuleDependenciesFactory.create();

        resourceHelper = AppBootstrapper.getInstance().getAppVersionProvider();
        permissionService = new PermissionServiceImpl(AppBootstrapper.getInstance().getPermissionsManager(), resourceHelper);
        storageHelper = new FileCache(Application.getInstance());
        localization = AppBootstrapper.getInstance().getLocalization();
        screenTracker = KoinJavaComponent.get(TrackingManager.class);

        // Built after storageHelper, localization, resourceHelper and permissionService, which it
        // takes; hubManager, remoteNotificationManager and moduleManager then take restService in
        // turn.
        restService = new RestServiceImpl(storageHelper, Application.getInstance(), localization, resourceHelper,
                databaseManager, permissionService, eventBus);

        hubManager = new DefaultHubManager(localization, databaseManager, resourceHelper);

        backendSelector = new DefaultBackendSelector();

        remoteNotificationManager = new RemoteNotificationManager(Application.getInstance(), backendSelector, restService);

        // Receives this while the constructor is still running, so fields assigned after this
        // statement, such as applianceDiscovery, dataSyncManager and loginController, are still
        // null if ModuleManager reads them through the getters at this point.
        moduleManager = new ModuleManager(resourceHelper, databaseManager, restService, Application.getInstance(),
                this, storageHelper, screenTracker, eventBus, hubManager,
                        localization, notificationSource, backendSelector,
                permissionService, remoteNotificationManager, moduleDependencies);
        // The discovery and the appliance manager are the ones the bootstrapper started, so the
        // older screens and the newer ones work on the same appliances.
        applianceDiscovery = AppBootstrapper.getInstance().getApplianceDiscovery();
        // The cast requires the bootstrapper's appliance service to be a HomeApplianceManager; any
        // other type makes construction fail with ClassCastException.
        dataSyncManager = (HomeApplianceManager) AppBootstrapper.getInstance().getApplianceService();
        deepLinkHandler = new DeepLinkHandler(moduleManager, moduleDependencies);

        // Built after dataSyncManager, applianceDiscovery and deepLinkHandler because it takes
        // them; demoModeManager and hockeyAppManager below take loginController in turn.
        loginController = new LoginManager(
                screenTracker, restService, dataSyncManager, moduleManager, Application.getInstance(),
                remoteNotificationManager, resourceHelper, databaseManager, applianceDiscovery, eventBus,
                notificationSource, moduleDependencies, CommunicationProxy.getInstance(),
                deepLinkHandler, storageHelper, permissionService);

        demoModeManager = new DemoModeController(Application.getInstance(), loginController, databaseManager);

        hockeyAppManager = new CrashReportManager(
                loginController, moduleManager, resourceHelper, eventBus);

        errorHandler = new ErrorHandler(eventBus);
    }

    public static AppContainer getInstance() {
        return instance;
    }

    /**
     * Picks the menu from loginController.isAutoLoginPending(). When that is true, the logged-in
     * menu is returned, built once, and any logged-out menu is closed. When it is false, the
     * logged-in menu is closed and unregistered, and a lazily built logged-out menu is returned.
     */
    public NavigationMenuViewModel getMainMenu() {
        if (loginController.isAutoLoginPending()) {
            if (loggedInMenu == null) {
                synchronized (menuLock) {
                    // Checked again inside menuLock, so two callers racing past the outer check
                    // build only one menu and bind only one open-state handler.
                    if (loggedInMenu == null) {
                        if (loggedOutMenu != null) {
                            loggedOutMenu.closeMenu();
                            loggedOutMenu = null;
                        }
                        loggedInMenu = new NavigationMenuViewModelImpl(Application.getInstance(), resourceHelper, moduleManager, eventBus, true);
                        moduleManager.setNavigationMenu(loggedInMenu);
                        loggedInMenu.setDevice(loginController.getUser());
                        // Every value from the open-state stream runs this handler, bound with the
                        // main-thread scheduler; menuOpen is not read, while reset chooses between
                        // loginController.reset() and init().
                        subscriptions.bindSourceToOn(loggedInMenu.observeMenuOpenState(), (menuOpen, reset) -> {
                            // check whether we are in presentation mode and therefore should not allow a logout
                            Boolean presentationModeActive = AppSettings.getPresentationMode().get();
                            // In presentation mode the handler only posts a dialog and keeps the
                            // session; no login reset, navigation or teardown happens.
                            if (presentationModeActive) {
                                // Show a message to signal the user that the functionality is currently disabled
                                TextAlertDialog.Factory factory = new TextAlertDialog.Factory();
                                AlertViewFragment.Builder dialog = factory
                                        .setTitle(resourceHelper.getString(R.string.presentation_mode_logout_title))
                                        .setMessage(resourceHelper.getString(R.string.presentation_mode_logout_message))
                                        .setButtonNames(new String[]{resourceHelper.getString(R.string.error_alert_confirm_button)});
                                eventBus.post(new DialogConfig(dialog, PRESENTATION_MODE_TAG));
                            } else {
                                // A running demo is stopped in place of resetting or
                                // re-initialising the login controller.
                                if (DemoModeController.isRunning()) {
                                    demoModeManager.stop();
                                } else if (reset) {
                                    loginController.reset();
                                } else {
                                    loginController.init();
                                }
                                // go to the login page
                                Intent intent = LoginActivity.createIntent(Application.getInstance());
                                eventBus.post(new NavigationArg(intent));
                                // The menu and the appliance manager are torn down after the
                                // navigation event is posted, so the next getMainMenu() or
                                // getApplianceManager() call builds fresh ones.
                                clearLoggedInMenu();
                                disposeApplianceManager();
                            }
                        }, rx.android.schedulers.AndroidSchedulers.mainThread());
                    }
                }
            }
            return loggedInMenu;
        } else {
            // Leaving the logged-in state closes that menu and detaches it from moduleManager
            // before the logged-out menu is returned.
            if (loggedInMenu != null) {
                loggedInMenu.closeMenu();
                loggedInMenu = null;
                moduleManager.setNavigationMenu((NavigationMenuViewModel)null);
            }
            if (loggedOutMenu == null) {
                loggedOutMenu = new NavigationMenuItems(Application.getInstance(), resourceHelper, moduleManager, eventBus);
                // The logged-out menu gets no account attached.
                loggedOutMenu.setDevice((Account) null);
            }
            return loggedOutMenu;
        }
    }

    /**
     * Instantiates and initializes the appliance manager if the user is logged in.
     *
     * @param context Context in which the widget may be displayed.
     * @return The instantiated appliance manager or null if the user is not logged in.
     */
    @androidx.annotation.Nullable public NotificationWidgetBase getApplianceManager(Context context) {
        Account account = loginController.getUser();
        // A manager is created only when none exists and a user is logged in. Once created, it is
        // returned as is, whatever context is passed and even if getUser() later returns null,
        // until disposeApplianceManager() clears it.
        if (applianceManager == null && account != null) {
            applianceManager = new NotificationWidgetBase(getDatabaseManager(), resourceHelper, context,
                    NotificationWidget.Scope.GLOBAL, moduleDependencies, account, true);
            applianceManager.initialize();
            // bindScheduled is given the computation scheduler and the main-thread scheduler; the
            // returned subscription is kept so disposeApplianceManager() can cancel it.
            applianceSubscription = subscriptions.bindScheduled(notificationSource.getGlobalNotifications(),
                    (notifications) -> applianceManager.getNotificationList().set(notifications),
                    Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return applianceManager;
    }

    public ResourceHelper getResourceHelper() {
        return resourceHelper;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public TrackingManager getScreenTracker() {
        return screenTracker;
    }

    public FileStorage getStorageHelper() {
        return storageHelper;
    }

    public Localization getLocalization() {
        return localization;
    }

    public ServiceApi getRestService() {
        return restService;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public HubManager getHubManager() {
        return hubManager;
    }

    public BackendSelector getBackendSelector() {
        return backendSelector;
    }

    public RemoteNotificationManager getRemoteNotificationManager() {
        return remoteNotificationManager;
    }

    public HomeApplianceDiscovery getApplianceDiscovery() {
        return applianceDiscovery;
    }

    public HomeApplianceManager getDataSyncManager() {
        return dataSyncManager;
    }

    public LoginController getLoginController() {
        return loginController;
    }

    public DemoModeController getDemoModeManager() {
        return demoModeManager;
    }

    public CrashReportManager getHockeyAppManager() {
        return hockeyAppManager;
    }

    public PermissionService getPermissionService() {
        return permissionService;
    }

    public NotificationSource getNotificationSource() {
        return notificationSource;
    }

    public ModuleDependencies getModuleDependencies() {
        return moduleDependencies;
    }

    public DeepLinkHandler getDeepLinkHandler() {
        return deepLinkHandler;
    }


    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void initialize() {
        // compareAndSet lets only the first call set up the hub manager and localization; later
        // calls do nothing.
        if (initialized.compareAndSet(false, true)) {
            getHubManager().init();
            getLocalization().setupLocalization();
        }
    }

    public void startSession() {
        // Without a prior initialize() the session is not started and no flag is set, so a later
        // call made after initialize() still runs in full.
        if (!initialized.get()) {
            return;
        }
        if (sessionStarted.compareAndSet(false, true)) {
            databaseManager.openDatabase(Application.getInstance());
            LogConfigurator.configureLogging();
            networkChangeReceiver.register(Application.getInstance());
            timeZoneChangeReceiver.register(Application.getInstance());
            applianceDiscovery.startMdns();

            // skip(1) drops the first foreground event this subscription sees. Later returns from
            // the background redo the registrations that the background handler below undoes, and
            // recheck app support.
            subscriptions.bind(ForegroundTracker.foregroundSubject.toObservable().skip(1), (event) -> {
                networkChangeReceiver.register(Application.getInstance());
                timeZoneChangeReceiver.register(Application.getInstance());
                applianceDiscovery.startMdns();
                checkAppSupported();
            });

            subscriptions.bind(ForegroundTracker.backgroundSubject, (event) -> {
                networkChangeReceiver.unregister(Application.getInstance());
                timeZoneChangeReceiver.unregister(Application.getInstance());
                applianceDiscovery.stopMdns();
            });
            // Each backend value reloads the certificate chains and security level on
            // CommunicationProxy through configureSecurity().
            subscriptions.bind(backendSelector.observeBackend(), backendEnv -> {
                configureSecurity();
            });

            registerLocalizationListeners();

            // The REST base URL is taken from the backend selector once per session start.
            ServiceApi.restBaseUrl.set(backendSelector.getBackendHost());

            checkAppSupported();

            loadGenericDemoAttributes();

            byte[] timezones = resourceHelper.readAssetBytes(TIMEZONE_DATA_PATH);
            // The asset bytes are decoded with the platform default charset before being handed to
            // CommunicationProxy.
            String timezonesJson = new String(timezones);
            CommunicationProxy.getInstance().setTimezoneDatabase(timezonesJson);

            // Both run on every session start but act only when their stored preference calls for
            // it: a changed app version, or an image cache not yet cleared.
            checkAppVersionChanged();
            clearLivingImageCache();
        }
    }

    public void stopSession() {
        // Only a started session is torn down. The flag flips first, so startSession() can run its
        // full body again afterwards, as wipeUserData() relies on.
        if (sessionStarted.compareAndSet(true, false)) {
            applianceDiscovery.stopMdns();
            clearLoggedInMenu();
            disposeApplianceManager();
            // Releases every binding, including the foreground, background, backend and
            // hub-manager ones made by startSession().
            subscriptions.unsubscribeAll();
        }
    }

    /**
     * Stops the session before touching the tables so no bound handler or menu works on them
     * mid-wipe. It then clears the content tables, keeps the accounts but zeroes their timestamps,
     * and resets the logged-in user's sync and modules. Finally it starts the session again, which
     * needs initialize() to have run.
     */
    public void wipeUserData() {
        stopSession();
        DaoSession session = databaseManager.getDaoSession();

        clearCaches(session);
        session.getZenraRioDao().deleteAll();
        session.getOtherAssetDao().deleteAll();

        List<Account> accounts = session.getAccountDao().loadAll();
        for (Account account : accounts) {
            // The accounts' timestamps are reset to 0 before the accounts are deleted.
            account.setTimestamp(0L);
            account.updateInDao();
        }
        // After the per-row updates, the zeroed accounts are written back again as one batch in a
        // single transaction.
        session.getAccountDao().insertOrReplaceInTx(accounts);

        Account account = loginController.getUser();
        if (account != null) {
            // onAccountChanged runs only after stop() resolves; the module reset below does not
            // wait for it.
            dataSyncManager.stop().done(result -> dataSyncManager.onAccountChanged(account));
            moduleManager.clearContentModules();
            moduleManager.setAccount(account);
        }
        startSession();
    }

   private void loadGenericDemoAttributes() {
        // Load hardcoded values from file initValueSet.json
        byte[] initialValues = resourceHelper.readAssetBytes(INITIAL_VALUES_PATH);
        // Decoded with the platform default charset, like the timezone data.
        String initialValuesJson = new String(initialValues);
        CommunicationProxy.getInstance().setGenericDemoAttributes(initialValuesJson);
    }

   /**
    * Runs only when isAppUpdateDue() finds the last recorded check over 12 hours old. The
    * timestamp is written only when the backend reports support and the local CompatibilityChecker
    * passes, so an unsupported result or a failed request leaves the next call due again.
    */
   private void checkAppSupported() {
       long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
       if (isAppUpdateDue(currentTimeMillis)) {
           restService.fetchCompatibility().always((state, result, error) -> {
               if (state == Promise.State.RESOLVED) {
                   // Either the backend refusing this app or the local compatibility check failing
                   // sends the user to the update screen.
                   if (!result.isAppSupported() || !CompatibilityChecker.isCompatible(Application.getInstance(), resourceHelper)) {
                       Intent intent = AppUpdateActivity.createIntent(Application.getInstance());
                       eventBus.post(new NavigationArg(intent));
                   } else {
                       if (result.isAppSupported()) {
                           PreferenceStore.putString(PreferenceKey.LAST_IS_APP_SUPPORTED_CHECK.getValue(),
                                   String.valueOf(currentTimeMillis));
                       }
                   }
               } else if (state == Promise.State.REJECTED &&
                       error.getCode() == ErrorCode.CERTIFICATE_VALIDATION_FAILED.getCode()) {
                   Intent intent = AppUpdateActivity.createIntent(Application.getInstance());
                   eventBus.post(new NavigationArg(intent));
               }
           });
       }
   }

   /**
    * Example: with no stored value, the default "0" makes any current time due. With a check
    * stored at T, a call at T + 11 h tests T < T − 1 h and is not due. At T + 13 h, T < T + 1 h is
    * due, and at exactly T + 12 h it is not.
    */
   private boolean isAppUpdateDue(long currentTimeMillis) {
       String lastIsAppSupportedCheckKey = PreferenceKey.LAST_IS_APP_SUPPORTED_CHECK.getValue();
       // A stored value that is not a number makes Long.parseLong throw NumberFormatException.
       long lastIsAppSupportedCheckMillis = Long.parseLong(PreferenceStore.getString(lastIsAppSupportedCheckKey, "0"));

       return lastIsAppSupportedCheckMillis < currentTimeMillis - TWELVE_HOURS_MS;
   }

   private void checkAppVersionChanged() {
       final String LAST_USED_APP_VERSION_KEY = PreferenceKey.LAST_USED_APP_VERSION.getValue();
       String lastUsedAppVersion = PreferenceStore.getString(LAST_USED_APP_VERSION_KEY);
       String currentAppVersion = resourceHelper.getAppVersionName();
       // An empty current version name always counts as a change, so in that case the reset runs
       // on every session start.
       if (TextUtils.isEmpty(currentAppVersion) || !TextUtils.equals(lastUsedAppVersion, currentAppVersion)) {
           AppSettings.resetDisableOptionValidation();
           PreferenceStore.putString(LAST_USED_APP_VERSION_KEY, currentAppVersion);
       }
   }

   private void clearLivingImageCache() {
       // Does its work only while the flag is unset: it deletes each account's device directory
       // and the HTTP response cache, then sets the flag so later sessions skip it.
       final String LIVING_IMAGE_PATH_CLEARED_KEY = PreferenceKey.LIVING_IMAGE_PATH_CLEARED.getValue();
       boolean isLivingImagePathCleared = PreferenceStore.getBoolean(LIVING_IMAGE_PATH_CLEARED_KEY);
       if (!isLivingImagePathCleared) {
           List<Account> accounts = databaseManager.getDaoSession().getAccountDao().loadAll();
           for (Account account : accounts) {
               if (account != null) {
                   File fileDir = new File(storageHelper.getDeviceDirectory(account).getPath());
                   storageHelper.deleteNamed(fileDir.getPath());
               }
           }
           HttpRequest.clearResponseCache();
           PreferenceStore.putBoolean(LIVING_IMAGE_PATH_CLEARED_KEY, true);
       }
   }

   private void registerLocalizationListeners() {
        // Every backend value from the hub manager is forwarded to backendSelector through
        // LocalizationCallback. Only values after the first also rerun checkAppSupported(), since
        // startSession() already checks once.
        subscriptions.bind(hubManager.observeBackendEnv(), LocalizationCallback.create(backendSelector));
        subscriptions.bind(hubManager.observeBackendEnv().skip(1),
                (backendEnv) -> checkAppSupported());
    }

    private void clearLoggedInMenu() {
        if (loggedInMenu != null) {
            synchronized (menuLock) {
                if (loggedInMenu != null) {
                    loggedInMenu.closeMenu();
                    loggedInMenu = null;
                    moduleManager.setNavigationMenu((NavigationMenuViewModel)null);
                }
            }
        }
    }

    /**
     * applianceSubscription is cancelled before shutdown, so no notification list update reaches a
     * shut-down widget.
     */
    private void disposeApplianceManager() {
        if (applianceManager != null) {
            applianceSubscription.unsubscribe();
            applianceManager.shutdown();
            applianceManager = null;
        }
    }

    /**
     * Reads both PEM chains from assets. If either read throws, the error is logged and any chain
     * after it is not set, and the security level of the current backend is still applied.
     */
    private void configureSecurity() {
        CommunicationProxy cp = CommunicationProxy.getInstance();
        BackendEnv env = backendSelector.getBackend();
        try {
            cp.setHomeApplianceCertificateChain(FileUtils.readAssetBytes(Application.getInstance(), "certificates/core-ha.pem"));
            cp.setHCACertificateChain(FileUtils.readAssetBytes(Application.getInstance(), "certificates/entrust-chain.pem"));
        } catch (IOException e) {
            LOGGER.error("Could not read Certificate from assets. {}", e.getMessage());
        }
        cp.setSecurityLevel(env.getSecurityLevel());
    }

    /**
     * Empties the content and catalog tables; accounts and the tables that wipeUserData() clears
     * itself are left to the caller.
     */
    private void clearCaches(DaoSession session) {
        session.getContentDao().deleteAll();
        session.getBrandDao().deleteAll();
        session.getCategoryDao().deleteAll();
        session.getRelatedKeywordDao().deleteAll();
        session.getFeatureKeyDao().deleteAll();
        session.getENumberDao().deleteAll();
        session.getContentVibDao().deleteAll();
        session.getProductTypeDao().deleteAll();
        session.getContentKeywordDao().deleteAll();
        session.getSearchKeyDao().deleteAll();
    }
}
