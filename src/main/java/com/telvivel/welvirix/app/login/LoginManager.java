/*
 * Holds the single logged-in account session and connects it to the app's services. setUser
 * installs an account once under accountLock. It registers action handlers and connection
 * monitors, hands the account to the REST clients, discovery, the module and appliance managers
 * and the communication proxy, and subscribes to auth failures, country changes and
 * foreground/background changes. performLogout undoes this under the same lock, telling the server
 * first when asked; init, reset, reportError and the foreground expiry check all go through it.
 * isLoggedIn can restore a session from the stored account id, and a Timer refreshes per-appliance
 * resources once a day.
 */
package com.telvivel.welvirix.app.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.ForegroundTracker;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.actionhandler.AcknowledgeEventAction;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.actionhandler.ContentActionHandler;
import com.telvivel.welvirix.app.actionhandler.DeepLinkHandler;
import com.telvivel.welvirix.app.actionhandler.ExecuteCommandAction;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.actionhandler.OpenApplianceAction;
import com.telvivel.welvirix.app.actionhandler.OpenAssistantAction;
import com.telvivel.welvirix.app.actionhandler.OpenConsumableOrderingAction;
import com.telvivel.welvirix.app.actionhandler.OpenContentAction;
import com.telvivel.welvirix.app.actionhandler.OpenContentSearchAction;
import com.telvivel.welvirix.app.notifications.action_handling.ApplianceAssistantActionHandler;
import com.telvivel.welvirix.app.actionhandler.OpenExternalWebpageAction;
import com.telvivel.welvirix.app.actionhandler.OpenInternalWebpageAction;
import com.telvivel.welvirix.app.notification.actionhandler.OpenModuleAction;
import com.telvivel.welvirix.app.actionhandler.OpenPdfAction;
import com.telvivel.welvirix.app.notifications.action_handling.ShareActionHandler;
import com.telvivel.welvirix.app.actionhandler.ReconnectAction;
import com.telvivel.welvirix.app.notifications.action_handling.RejectEventHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ConfirmNotificationActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.DismissLocalActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.DismissNotificationActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ReconnectHcaHandler;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AccountDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.notification.NotificationProvider;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.utils.CommunicationProxyWrapperImpl;
import org.koin.java.KoinJavaComponent;
import com.telvivel.welvirix.app.hcpersist.account.usecases.SetCurrentAccountUC;
import com.telvivel.welvirix.app.app_review.HappyMomentType;
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.notification.NotificationManager2;
import com.telvivel.welvirix.app.notification.ServerNotificationHandler;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.services.appliances.ConnectionManager;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.cache.DocumentAssetService;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.connectivity.NetworkChangeReceiver;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.AccountUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.eventbus.EventBus;
import org.jdeferred.impl.DefaultDeferredManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

/**
 * The account field is the session state: it is non-null exactly while a session is installed, and
 * getUser, isAutoLoginPending and isLoggedIn all answer from it.
 */
public class LoginManager implements LoginController {
	private static final Logger LOG = LoggerFactory.getLogger(LoginManager.class);
	private final TrackingManager trackingManager;
	private final ServiceApi restService;
	private final HomeApplianceManager applianceManager;
	private final ModuleManager moduleManager;
	private final Context context;
	private final RemoteNotificationManager remoteNotificationManager;
	private final ResourceHelper resourceHelper;
	private final DatabaseManager databaseManager;
	private final HomeApplianceDiscovery applianceDiscovery;
	private final EventBus eventBus;
	private final ModuleDependencies moduleDependencies;
	private final DeepLinkHandler deepLinkHandler;
	private final CommunicationProxy communicationProxy;
	/**
	 * Handlers built for the current session in createConnectionServices and registered with
	 * moduleDependencies; the same list is walked again to unregister them on logout, then
	 * emptied.
	 */
	private final List<ActionHandler> connectionServices = CollectionUtils.listOf();
	/** One connection manager for each appliance of the session. */
	private final Map<HomeAppliance, ConnectionManager> applianceConnections = new HashMap<>();
	private final FileStorage fileStorage;
	private final PermissionService permissionService;

	/**
	 * Assigned in setUser and cleared in performLogout, both inside accountLock after a second
	 * null check.
	 */
	private Account account;

	/**
	 * Guards the double-checked assignment and clearing of account, so two concurrent logins
	 * cannot both install services.
	 */
	private final Object accountLock = new Object();

	private NotificationManager2 loginMonitor;
	private ServerNotificationHandler connectionCheck;
	/**
	 * The provider method references are kept in fields because each evaluation of
	 * loginMonitor::getNotifications creates a new object, and unsubscribe needs the instance that
	 * was subscribed.
	 */
	private NotificationProvider loginMonitorProvider, connectionCheckProvider;

	private final NotificationSource notificationSource;

	/**
	 * Collects the bindings made in setUser and createConnectionServices; performLogout drops them
	 * all with one unsubscribeAll call.
	 */
	private final ButtonBinder subscriptions = new ButtonBinder();

	private final ObservableValue<ServiceError> loginStateSubject = BaseObservable.create(); // this should only contain failed logins

	private Subscription foregroundSubscription;

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; it fits in an int, so the multiplication does
	 * not overflow. It serves as the timer period, as the upper bound for the next-update delay,
	 * and as the default last-update time.
	 */
	private static final long RESOURCE_UPDATE_INTERVAL = 24 * 60 * 60 * 1000;

	private final Object timerLock = new Object();
	private Timer resourceUpdateTimer;
	/**
	 * Set by the first scheduleResourceUpdate call and cleared only by cancelResourceUpdate, so at
	 * most one repeating task is pending at a time.
	 */
	private final AtomicBoolean resourceUpdateScheduled = new AtomicBoolean(false);

	/**
	 * Despite its name, this is the subscription to background changes, which cancels the timer.
	 */
	private Subscription resourceUpdateSubscription;

	public LoginManager(TrackingManager trackingManager, ServiceApi restService, HomeApplianceManager applianceManager,
						ModuleManager moduleManager, Context context,
						RemoteNotificationManager remoteNotificationManager, ResourceHelper resourceHelper, DatabaseManager databaseManager,
						HomeApplianceDiscovery applianceDiscovery, EventBus eventBus,
						NotificationSource notificationSource, ModuleDependencies moduleDependencies, CommunicationProxy communicationProxy, DeepLinkHandler deepLinkHandler,
						FileStorage fileStorage, PermissionService permissionService) {

		this.trackingManager = trackingManager;
		this.restService = restService;
		this.applianceManager = applianceManager;
		this.moduleManager = moduleManager;
		this.context = context;
		this.remoteNotificationManager = remoteNotificationManager;
		this.resourceHelper = resourceHelper;
		this.databaseManager = databaseManager;
		this.applianceDiscovery = applianceDiscovery;
		this.eventBus = eventBus;
		this.notificationSource = notificationSource;

		this.moduleDependencies = moduleDependencies;
		this.communicationProxy = communicationProxy;
		this.deepLinkHandler = deepLinkHandler;
		this.fileStorage = fileStorage;
		this.permissionService = permissionService;
	}

	@Override
	public Account getUser() {
		return account;
	}

	@Override
	public void setUser(Account account) {
		// A different account id arriving while one is held triggers a full logout with a server
		// call, so the null check below passes and the new account is installed. The same id again
		// does nothing, because account stays non-null.
		if (this.account != null && account != null && !TextUtils.equals(this.account.getAccountId(), account.getAccountId())) {
			// a different account has been passed that what was recently logged in
			// need to make sure to reset the logged in account
			init();
		}

		if (this.account == null) {
			synchronized (accountLock) {
				// The second check catches a concurrent setUser that took the lock first; that
				// caller's account wins and this one only logs a warning.
				if (this.account == null) {
					// The field must be assigned before createConnectionServices, because several
					// handlers are constructed from the account field.
					this.account = account;

					createConnectionServices();
					// Demo mode skips the monitors; performLogout checks the same flag before
					// destroying them.
					if (!DemoModeController.isRunning()) {
						createConnectionMonitors();
					}

					restService.setCurrentAccount(account);
					// The newer REST client signs its requests with the same account's login token.
					AppBootstrapper.getInstance().getRestClient().onAccountChanged(account);
					KoinJavaComponent.<SetCurrentAccountUC>get(SetCurrentAccountUC.class).setAccount(account);
					// The parts built with the newer login manager's account (documents, notification
					// history) follow this session's account too.
					AppBootstrapper.getInstance().getLoginManager().showAccount(account);
					if (!DemoModeController.isRunning()) {
						restService.fetchSmartDevice(null);
					}


					if (!DemoModeController.isRunning()) {
						// LAST_LOGIN_DATE stores the current time in UTC with milliseconds and a
						// literal Z. LAST_LOGGED_IN_HCID is what isLoggedIn uses to find the
						// account after a restart.
						DateFormat dfm = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
						dfm.setTimeZone(java.util.TimeZone.getTimeZone("UTC")); // the format JSONDateUtils.toDate reads back in CrashReportManager
						PreferenceStore.putString(PreferenceStore.PreferenceKey.LAST_LOGGED_IN_HCID.getValue(), account.getAccountId());
						PreferenceStore.putString(PreferenceStore.PreferenceKey.LAST_LOGIN_DATE.getValue(), dfm.format(Calendar.getInstance().getTime()));
						checkAppVersion(account);
					}

					// The account is set before init so the deep link handler starts with it;
					// logout disposes the handler before clearing it.
					deepLinkHandler.getAccount().set(account);
					deepLinkHandler.init();

					remoteNotificationManager.registerService(context);

					moduleManager.setAccount(account);

					applianceDiscovery.setAccount(account);
					applianceManager.onAccountChanged(account);
					// The library signs in to the hub with the session's token, as after a token refresh.
					String authToken = AccountUtils.getAuthToken(account, KoinJavaComponent.get(SecureKeyValueStore.class), applianceManager.getErrors(), applianceManager);
					// A missing token is passed on as an empty string rather than null.
					communicationProxy.updateAuthToken(authToken == null ? "" : authToken);

					refreshAccountData();

					// Both streams route auth failures to reportError, which keeps the
					// recent user name and skips the server logout call.
					subscriptions.bindSourceTo(ServiceApi.serviceSubject, (payload, error) -> reportError(error));
					// An event with a null value still logs the user out; the login screen then
					// opens with a null error.
					subscriptions.bind(HomeApplianceManager.authFailedEvents.getObservable(), event -> reportError(event.getValue() == null ? null : ServiceError.fromError(event.getValue(), resourceHelper)));
					// skip(1) drops the first emission and distinctUntilChanged drops repeats, so
					// only a later change of country refetches the account data.
					subscriptions.bind(account.observeCountry().skip(1).distinctUntilChanged(), country -> {
						LOG.error("Update all because country changed");
						refreshAccountData();
					});

					foregroundSubscription = ForegroundTracker.foregroundSubject.subscribe(payload -> {
						// Reads the field, not the captured parameter, so a session that has
						// already ended counts as expired, because isLoginExpired treats null as
						// expired.
						if (isLoginExpired(LoginManager.this.account)) {
							LOG.info("Logging out user after Application enters foreground because login timed out");
							// An expired login saves the recent user name, notifies the server and
							// opens the login screen without an error.
							performLogout(true, true);
							openLoginScreen(null);
						} else {
							restService.fetchCurrent();
							restService.fetchCurrentF();
							restService.fetchEntityList();
							if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Easy_Reorder_Service").get()) {
								restService.fetchCurrentJ();
							}
						}
						// Runs in both branches and uses the account captured from setUser.
						// Example: a last update 20 hours ago gives 86,400,000 − 72,000,000 =
						// 14,400,000 ms, a four-hour delay.
						scheduleResourceUpdate(getMillisUntilNextUpdate(), account.getAppliances());
					});

					resourceUpdateSubscription = ForegroundTracker.backgroundSubject.subscribe(payload -> {
						// Cancelling also resets resourceUpdateScheduled, so the next foreground
						// change can schedule again.
						cancelResourceUpdate();
					});


				} else {
					LOG.warn("Tried to login account {} while another account is already logged in {}", account, this.account);
				}
			}
		}
	}

	@Override
	public rx.Observable<ServiceError> getErrors() {
		// Only failures from refreshAccountData reach this stream.
		return loginStateSubject.observe();
	}

	@Override
	public void init() {
		// Logs out with the server call and clears the recent user name; setUser uses this to
		// replace a different account.
		performLogout(false, true);
	}

	@Override
	public void reset() {
		// Same as init but without notifying the server.
		performLogout(false, false);
	}

	@Override
	public boolean isLoggedIn() {
		// A held session answers true at once and refreshes the account data as a side effect.
		if (account != null) {
			refreshAccountData();
			return true;
		}


		String lastLoggedInAccount = PreferenceStore.getString(PreferenceStore.PreferenceKey.LAST_LOGGED_IN_HCID.getValue());
		LOG.info("Trying to re-login account with home connect id '{}'", lastLoggedInAccount);

		Account accountToLogin = null;
		if (lastLoggedInAccount != null) {
			// Locale.ENGLISH keeps lowercasing independent of the device language before matching
			// the stored identifier.
			String hcid = lastLoggedInAccount.toLowerCase(Locale.ENGLISH);
			try {
				accountToLogin = databaseManager.getDaoSession().getAccountDao().queryBuilder()
						.where(AccountDao.Properties.identifier.eq(hcid)).uniqueOrThrow();
			} catch (DaoException e) {
				// A failed unique lookup is logged and leaves accountToLogin null, which the check
				// below turns into false.
				LOG.warn("DaoException: Found no account for the specified home connect id");
			}
		}

		if (accountToLogin == null) {
			LOG.warn("Found no account for the specified home connect id");
			return false;
		}

		// The account holds no permanent-login flag: a stored auth state allows the re-login.
		if (accountToLogin.getAuthState(KoinJavaComponent.get(SecureKeyValueStore.class)) != null) {
			final Account loginAccount = accountToLogin;
			// setUser runs on the executor, so true only means a login was started; account can
			// still be null when this returns.
			Application.getExecutor().execute(new InterruptibleTask(() -> setUser(loginAccount)));
			return true;
		} else {
			// clear authtoken because autologin is not possible
			LOG.info("Skip re login because token is not set.");
			// Saving null clears the stored auth state, so later attempts fail at the same check.
			accountToLogin.saveAuthState(null, KoinJavaComponent.get(SecureKeyValueStore.class));
			return false;
		}
	}

	@Override
	public void cancel() {
		// Once the stored id is gone, isLoggedIn cannot restore a session and getUsername returns
		// null; performLogout always calls this.
		PreferenceStore.remove(PreferenceStore.PreferenceKey.LAST_LOGGED_IN_HCID.getValue());
	}

	@Override
	@androidx.annotation.Nullable
	public String getUsername() {
		// Returns the stored account id, not the RECENT_USER_NAME value saved on logout.
		return PreferenceStore.getString(PreferenceStore.PreferenceKey.LAST_LOGGED_IN_HCID.getValue());
	}

	@Override
	public void reportError(ServiceError error) {
		// Ignored when no session is held, so repeated auth failures after the first logout do not
		// reopen the login screen.
		if (account != null) {
			LOG.debug("Going to log out user '{}' due to invalid token", account.getAccountId());
			// Keeps the recent user name and skips the server call before showing the error.
			performLogout(true, false);
			openLoginScreen(error);
		}
	}

	@Override
	public boolean isAutoLoginPending() {
		// True whenever an account is held, whether or not the asynchronous login has finished its
		// setup.
		return account != null;
	}

	/**
	 * saveRecentUser chooses between storing the contact name and removing it; notifyService adds
	 * the server logout request. The method locks on this and then on accountLock. The cleanup
	 * after the if block runs even when nobody is logged in.
	 */
	private synchronized void performLogout(boolean saveRecentUser, boolean notifyService) {
		if (account != null) {
			synchronized (accountLock) {
				if (account != null) {
					if (saveRecentUser) {
						User accountProfile = account.user();
						String email = null;
						if (accountProfile != null) {
							email = accountProfile.getEmail();
							// The email is preferred and the cell phone number is the fallback; if
							// both are empty, nothing is stored and any earlier RECENT_USER_NAME
							// stays. Example: email "" with a phone number set stores the phone
							// number.
							email = TextUtils.isEmpty(email) ? accountProfile.getCellPhone() : email;
							email = TextUtils.isEmpty(email) ? null : email;
						}

						if (email != null) {
							PreferenceStore.putString(PreferenceStore.PreferenceKey.RECENT_USER_NAME.getValue(), email);
						}
					} else {
						//reset recent user on logout
						PreferenceStore.remove(PreferenceStore.PreferenceKey.RECENT_USER_NAME.getValue());
					}


					// Dropping the bindings first stops the appliance-module binding, so
					// connectAppliances cannot refill applianceConnections after
					// destroyConnectionServices has emptied it.
					subscriptions.unsubscribeAll();

					if (!DemoModeController.isRunning()) {
						destroyConnectionMonitors();
					}

					deepLinkHandler.dispose();
					deepLinkHandler.getAccount().set(null);
					destroyConnectionServices();

					applianceDiscovery.setAccount(null);
					AppBootstrapper.getInstance().getRestClient().onAccountChanged(null);
					KoinJavaComponent.<SetCurrentAccountUC>get(SetCurrentAccountUC.class).setAccount(null);
					AppBootstrapper.getInstance().getLoginManager().getAccountObservable().set(null);

					// The server logout request is sent while account is still set.
					// The newer login manager (the shell's session) logs the account out as well,
					// once the cloud has been told with the account's token.
					final LoginView newerSession = AppBootstrapper.getInstance().getLoginManager();
					if (notifyService) {
						LOG.info("Going to logout Account: {}", account.getAccountId());
						// always fires on both success and failure, so the newer session logs out
						// even if the server request fails.
						restService.fetchVoid().always((state, resolved, rejected) -> newerSession.logout());
					} else {
						newerSession.logout();
					}

					// Cleared only after the server request has been issued with the account's
					// token.
					account = null;

					if (foregroundSubscription != null) {
						foregroundSubscription.unsubscribe();
					}

					if (resourceUpdateSubscription != null) {
						resourceUpdateSubscription.unsubscribe();
					}
					// Cancels any pending resource update after the background subscription is
					// gone, so nothing reschedules it from this session.
					cancelResourceUpdate();

					applianceManager.stop();
					// The stored account id is removed last inside the lock path via cancel below;
					// these calls stop the appliance and module state the session started.
					moduleManager.clearContentModules();

					remoteNotificationManager.unregisterService(context);
				} else {
					LOG.warn("Tried to logout while not being logged in");
				}
			}
		} else {
			LOG.warn("Tried to logout while not being logged in");
		}
		// Runs for every call, so any logout also stops automatic re-login, rebuilds the HTTP
		// executor and empties the response cache.
		cancel();
		HttpRequest.recreateExecutor();
		HttpRequest.clearResponseCache();
	}

	private boolean isLoginExpired(final Account account) {
		// Missing login date or stored auth state counts as expired; the account holds no permanent-login
		// flag, so every login expires once it is older than the token lifetime.
		return account == null || account.getDate() == null || account.getAuthState(KoinJavaComponent.get(SecureKeyValueStore.class)) == null
				|| (new Date().getTime() - account.getDate().getTime()) > Long.parseLong(AppSettings.getTokenLifetime().get());
	}

	private void saveLastUpdateTime() {
		PreferenceStore.putLong(PreferenceStore.PreferenceKey.LAST_UPDATE_OF_RESOURCES.getValue(), new Date().getTime());
	}

	private long getLastUpdateTime() {
		// When no update was ever saved, the default of 86,400,000 makes the elapsed time so large
		// that getMillisUntilNextUpdate returns 0 and the update runs immediately.
		return PreferenceStore.getLong(PreferenceStore.PreferenceKey.LAST_UPDATE_OF_RESOURCES.getValue(), RESOURCE_UPDATE_INTERVAL);
	}

	private long getMillisUntilNextUpdate() {
		// Clamped at 0 so an overdue update is scheduled at once rather than with a negative
		// delay, which Timer.schedule would reject.
		return Math.max(0, RESOURCE_UPDATE_INTERVAL - (new Date().getTime() - getLastUpdateTime()));
	}

	private void scheduleResourceUpdate(final long milliSecondDelay, final List<HomeAppliance2> resources) {
		synchronized (timerLock) {

			// Only the caller that flips the flag from false to true schedules; later calls are
			// ignored until cancelResourceUpdate resets it, even if they pass a newer appliance
			// list.
			if (resourceUpdateScheduled.compareAndSet(false, true)) {
				// Created lazily because cancel discards the Timer, and a cancelled
				// java.util.Timer cannot accept new tasks.
				if (resourceUpdateTimer == null) {
					resourceUpdateTimer = new Timer();
				}
				LOG.info("Schedule resource update in " + milliSecondDelay + " milliseconds");
				resourceUpdateScheduled.set(true);
				// Fixed-delay repetition: the first run comes after the computed delay and each
				// later run comes one day after the previous one started.
				resourceUpdateTimer.schedule(new ResourceUpdateTask(resources), milliSecondDelay, RESOURCE_UPDATE_INTERVAL);
			}
		}
	}

	private void cancelResourceUpdate() {
		synchronized (timerLock) {
			if (resourceUpdateTimer != null) {
				// Timer.cancel drops the pending task and ends the timer thread; the flag is reset
				// only when a timer existed.
				resourceUpdateTimer.cancel();
				resourceUpdateTimer = null;
				resourceUpdateScheduled.set(false);
			}

		}
	}

	private void openLoginScreen(ServiceError error) {
		// Navigation goes through the event bus; a null error opens the login screen without an
		// error message.
		Intent intent = LoginActivity.createErrorIntent(context, error);
		eventBus.post(new NavigationArg(intent));
	}

	private void refreshAccountData() {
		restService.fetchCurrent()
				.then(account -> {
					restService.fetchCurrentD();
					updateResources(true, account.getAppliances());
					// An account with appliances starts the in-app review's reference date.
					if (!account.getAppliances().isEmpty()) {
						// Posted on every successful refresh of an account with appliances, which
						// includes login, country changes and isLoggedIn calls on a held session.
						eventBus.post(new PublishHappyMomentEvent(HappyMomentType.LOGGED_IN_WITH_HA_REGISTERED, ""));
					}
					restService.fetchCurrentF();
					restService.fetchCurrentG();
					restService.fetchCurrentI();
					restService.fetchEntityList();
					if (!DemoModeController.isRunning()) {
						restService.fetchCurrentH();
					}

					if (DemoModeController.isRunning() && account.user() != null) {
						communicationProxy.setDynamicallyChangeableDemoKeyValues(DemoModeController.buildSettings(account.user(), resourceHelper));
					}

					// Feature toggles are read again on each refresh, so a changed toggle affects
					// the next refresh.
					if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Easy_Reorder_Service").get()) {
						restService.fetchCurrentJ();
					}

					if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Inventory.List").get()) {
						restService.fetchInventoryItemListAll();
					}
				})
				.fail(error -> {
					LOG.warn("Couldn't update account");
					// Every refresh failure is published to the stream returned by getErrors; the
					// session stays logged in.
					loginStateSubject.set(error);
				});

	}

	private void updateResources(final boolean reschedule, final List<HomeAppliance2> resources) {
		// Each appliance is refreshed separately. With reschedule true, the first one to complete
		// schedules the timer for the whole list, since later schedule calls are ignored
		// while one is pending.
		for (final HomeAppliance2 homePrilaBex : resources) {
			// Both requests must resolve before done runs; if either fails, the update time is not
			// saved and nothing is rescheduled. An empty list fetches nothing, so only the
			// foreground handler schedules the timer.
			new DefaultDeferredManager().when(restService.fetchEntityByString(homePrilaBex.getCategory()), restService.fetchCurrentE())
					.done(results -> {
						saveLastUpdateTime();
						if (reschedule) {
							scheduleResourceUpdate(getMillisUntilNextUpdate(), resources);
						}
					});
		}
	}

	private void checkAppVersion(final Account account) {
		// The key ends with the account id, so each account keeps its own last-used version.
		String lastAppVersionKey = PreferenceStore.PreferenceKey.LAST_USED_APP_VERSION.getValue() + account.getAccountId();
		String lastUsedVersion = PreferenceStore.getString(lastAppVersionKey);
		String appVersion = resourceHelper.getAppVersionName();

		// An empty version always counts as changed. On a change the account's modified-since
		// timestamp is reset to 0 and the DAO is passed this.account, which setUser has already set to the same account.
		if (TextUtils.isEmpty(appVersion) || !appVersion.equals(lastUsedVersion)) {
			account.setTimestamp(0L);
			databaseManager.getDaoSession().getAccountDao().insertOrReplace(this.account);
		}

		// Stored even when empty, which makes an empty version count as changed on every login.
		PreferenceStore.putString(lastAppVersionKey, appVersion);
	}


	/**
	 * The handlers behind the two feature toggles are added only if the toggle is on at login; a
	 * toggle changed later takes effect at the next session.
	 */
	private void createConnectionServices() {
		ActionHandler showHelpAction = DismissLocalActionHandler.create(eventBus);
		ActionHandler openExternalWebpageAction = OpenExternalWebpageAction.create(eventBus);
		ActionHandler openSettingsAction = ShareActionHandler.create(eventBus, resourceHelper);
		ActionHandler showAlertAction = ConfirmNotificationActionHandler.create(CommunicationProxyWrapperImpl.INSTANCE);
		ActionHandler showNotificationAction = DismissNotificationActionHandler.create(CommunicationProxyWrapperImpl.INSTANCE);
		ContentActionHandler openApplianceAction = OpenApplianceAction.create(context, eventBus, moduleManager, resourceHelper);
		ActionHandler openAssistantAction = OpenAssistantAction.create(context, eventBus, resourceHelper, databaseManager, restService, account, trackingManager);
		ContentActionHandler openContentAction = OpenContentAction.create(context, moduleManager, account, eventBus, resourceHelper);
		ActionHandler openModuleAction = OpenModuleAction.create(context, moduleManager, eventBus);
		ActionHandler executeCommandAction = ExecuteCommandAction.create(moduleManager);
		ActionHandler reconnectAction = ReconnectAction.create(communicationProxy);
		ActionHandler reconnectHcaAction = ReconnectHcaHandler.create(CommunicationProxyWrapperImpl.INSTANCE);
		ActionHandler openDeviceAction = new ApplianceAssistantActionHandler(AppBootstrapper.getInstance().getApplianceManager(), applianceDiscovery, account, eventBus);
		ActionHandler acknowledgeEventAction = AcknowledgeEventAction.create(moduleManager);
		ActionHandler reorderAction = RejectEventHandler.create(AppBootstrapper.getInstance().getHomeApplianceModelRepo());
		ActionHandler openPdfAction = OpenPdfAction.create(new DocumentAssetService(context, resourceHelper, eventBus, BaseObservable.create(account), fileStorage, permissionService));
		ActionHandler openIntenalWebpageAction = new OpenInternalWebpageAction(context, resourceHelper, eventBus);

		connectionServices.add(showHelpAction);
		connectionServices.add(openExternalWebpageAction);
		connectionServices.add(openSettingsAction);
		connectionServices.add(showAlertAction);
		connectionServices.add(showNotificationAction);
		connectionServices.add(openApplianceAction);
		connectionServices.add(openAssistantAction);
		connectionServices.add(openContentAction);
		connectionServices.add(openModuleAction);
		connectionServices.add(executeCommandAction);
		connectionServices.add(reconnectAction);
		connectionServices.add(reconnectHcaAction);
		connectionServices.add(openDeviceAction);
		connectionServices.add(acknowledgeEventAction);
		connectionServices.add(reorderAction);
		connectionServices.add(openPdfAction);
		connectionServices.add(openIntenalWebpageAction);

		if (FeatureToggles.observeFeature(resourceHelper, "Featuretoggle.Refrigeration.Object.Recognition.Support").get()) {
			ActionHandler openContentSearchAction = OpenContentSearchAction.create(context, moduleManager, eventBus);
			connectionServices.add(openContentSearchAction);
		}

		if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Easy_Reorder_Service").get()) {
			ActionHandler openConsumableShopAction = OpenConsumableOrderingAction.create(context, eventBus, resourceHelper, restService, moduleManager, moduleDependencies, fileStorage, permissionService, account);
			connectionServices.add(openConsumableShopAction);
		}


		for (ActionHandler connectionService : connectionServices) {
			// Each handler is registered here and removed by destroyConnectionServices from the
			// same list.
			moduleDependencies.addActionHandler(connectionService);
		}

		// Each appliance of the session gets a connection manager, which connects it once the
		// library reports it initialized.
		subscriptions.bind(AppBootstrapper.getInstance().getApplianceManager().observeModules().asObservable(), this::connectAppliances);
	}

	private void connectAppliances(List<HomeApplianceController> modules) {
		// Rebuilds the map as a diff against the previous one. Example: previous {A, B} and
		// modules {B, C} keep B's manager, create and start one for C, and stop A's.
		synchronized (applianceConnections) {
			// A reloaded appliance is a new instance under the same module, so it gets a new manager.
			Map<HomeAppliance, ConnectionManager> previous = new HashMap<>(applianceConnections);
			applianceConnections.clear();
			for (HomeApplianceController module : modules) {
				ConnectionManager connection = previous.remove(module.getHomeAppliance());
				if (connection == null) {
					connection = new ConnectionManager(applianceDiscovery, databaseManager, module.getHomeAppliance(), module.getHomePrilaBex());
					// Only new managers are started, with the session account; reused ones keep
					// running.
					connection.start(account);
				}
				applianceConnections.put(module.getHomeAppliance(), connection);
			}
			for (ConnectionManager removed : previous.values()) {
				removed.stop();
			}
		}
	}

	private void destroyConnectionServices() {
		for (ActionHandler connectionService : connectionServices) {
			moduleDependencies.removeActionHandler(connectionService);
		}

		connectionServices.clear();

		// Uses the same lock as connectAppliances, so stopping cannot interleave with a rebuild of
		// the map.
		synchronized (applianceConnections) {
			for (ConnectionManager connection : applianceConnections.values()) {
				connection.stop();
			}
			applianceConnections.clear();
		}
	}

	private void createConnectionMonitors() {
		// Created only outside demo mode, and destroyConnectionMonitors relies on these fields
		// being set.
		loginMonitor = new NotificationManager2(resourceHelper, communicationProxy, eventBus, NetworkChangeReceiver.getConnectedSubject());
		connectionCheck = new ServerNotificationHandler(communicationProxy);

		notificationSource.subscribe(loginMonitorProvider = loginMonitor::getNotifications);
		notificationSource.subscribe(connectionCheckProvider = connectionCheck::getNotifications);
	}

	private void destroyConnectionMonitors() {
		// Unsubscribes with the stored providers before disposing the monitors they point to.
		notificationSource.unsubscribe(loginMonitorProvider);
		notificationSource.unsubscribe(connectionCheckProvider);

		loginMonitor.dispose();
		loginMonitor = null;

		connectionCheck.stop();
		connectionCheck = null;
	}


	/**
	 * Runs on the Timer's thread with the appliance list captured when it was scheduled.
	 */
	private class ResourceUpdateTask extends TimerTask {

		final List<HomeAppliance2> resources;

		private ResourceUpdateTask(final List<HomeAppliance2> resources) {
			this.resources = resources;
		}

		@Override
		public void run() {
			// Passes false because the Timer's period already repeats this task.
			updateResources(false, resources);
		}
	}
}
