/*
 * Keeps one signed-in account in an observable property and moves the app between the signed-in
 * and signed-out states around it. setAccount, showAccount and logout change that property under
 * one lock, so two of them never interleave; setAccount may call logout while holding it, which
 * works because Java monitors are reentrant. isLoggedIn restores the last logged-in account from
 * the database on demand through setAccount. handleError refreshes a refused token through the
 * OAuth handler and falls back to showError and logout. Logout requests from other parts of the
 * app arrive as event-bus events in handleLogoutEvent, and errors and progress reach the login
 * screens as Rx observables.
 */
package com.telvivel.welvirix.app.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import alexa.qr.AlexaQrUrlBuilder;
import app.editorial.ArticleUrlProvider;
import app.devsettings.DeveloperSettings;
import app.homeappliance.HaBooleanSource;
import app.homeappliance.data.ApplianceTypedReader;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.modules.manager.HomeApplianceModuleManager;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.restclient.RestClientResetter;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.btm_gateway.usecases.BtmGatewayUpdateAppliancesUC;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.event_bus.LocalOnlyEvent;
import com.telvivel.welvirix.app.event_bus.LoginEvent;
import com.telvivel.welvirix.app.event_bus.ShowLoginEvent;
import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.IsOnlineShopLinksListNotEmptyUC;
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC;
import com.telvivel.welvirix.app.hcpersist.account.usecases.SetCurrentAccountUC;
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC;
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.BaseProgramNameQuery;
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramQuery;
import com.telvivel.welvirix.app.hcpersist.media.usecases.UpdateAllMediaUC;
import com.telvivel.welvirix.app.hcpersist.user.usecases.IsCiamAccountUC;
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.PridaDexReminderSync;
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC;
import com.telvivel.welvirix.app.homeappliance.usecases.ExcludedGroupCheck;
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.WelviRixDaoSession;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForAccountUCImpl;
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForApplianceUCImpl;
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrlImpl;
import com.telvivel.welvirix.app.notifications.action_handling.AcknowledgeEventActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.AlexaAppToAppLinkingActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ApplianceAssistantActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ApplianceOnboardingActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.BtmBtStateActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ConfirmNotificationActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.DeregisterHomeApplianceActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.DigitalMarketplaceActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.DiscoverActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.DismissLocalActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.DismissNotificationActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ExecuteCommandHandler;
import com.telvivel.welvirix.app.notifications.action_handling.FavoriteProgramActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.HideApplianceOnboardingActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.HomeActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.action_handling.OpenAlexaAppActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenApplianceActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenArticleActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenAssistActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenAssistantActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenIntegratedServicesActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenInternalWebpageActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenInventoryListActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenNotificationCenterActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenPairingActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenPdfActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenPermissionSettingsActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenPersonalDataActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenShoppingListActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.OpenTeaserListActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.PersonalizationActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ProfileActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.QrCodeActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.RecipeActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.RecipeListActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ReconnectHcaHandler;
import com.telvivel.welvirix.app.notifications.action_handling.RejectEventHandler;
import com.telvivel.welvirix.app.notifications.action_handling.SaveProgramAsFavoriteActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.SendProgramActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.SetSettingsValueActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ShareActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.UpdateDdfAndReloadHomeApplianceActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.UserRecipeEditorActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.UserRecipeListActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ZeroWasteCookingActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.WelviRixUriHandler;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.datastore.KeyValueStore;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.datastore.StoreKey;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.http.HttpService;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsControlDialogHandler;
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler;
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart.HAOnboardingHelper;
import com.telvivel.welvirix.app.utils.AccountUtils;
import com.telvivel.welvirix.app.utils.ApplianceStringMapper;
import com.telvivel.welvirix.app.utils.CommunicationProxy2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;
import com.telvivel.welvirix.app.utils.providers.ContextInfoProviderImpl;
import com.telvivel.welvirix.app.utils.usecase.backendservice.ZeroWasteCookingLinkUseCase;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import connectivity.source.NetworkStatusSource;

import net.openid.appauth.AuthState;

import programdata.BooleanProgramSource;
import programdata.ExecuteWithOptionsSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import ui.bindings.BindingManager;

/**
 * The app's login manager, built once by AppBootstrapper. It holds the signed-in account: setting one
 * remembers it as the last logged-in account and starts its services (the action handlers of the
 * app's links and notifications, the appliances of the account, push registration, media and
 * reminder sync) and runs the links that waited for a login; logout stops them again, forgets the account's tokens
 * and resets the REST client. An access token that the server no longer accepts is refreshed through
 * the OAuth handler; when that fails the user is logged out and the error is published to the screens.
 */
public class LoginManagerImpl implements LoginView {

    @NonNull
    private final TaggedLogger logger = LoggerKt2.loggerForClass(getClass());

    @NonNull
    private final RestClient restClient;

    @NonNull
    private final HomeApplianceManager applianceManager;

    @NonNull
    private final Context context;

    @NonNull
    private final RemoteNotificationManager remoteNotificationManager;

    @NonNull
    private final DaoManager daoManager;

    @NonNull
    private final HomeApplianceDiscovery applianceDiscovery;

    @NonNull
    private final AuthFlowHandler oAuthHandler;

    /**
     * Holds each account's OAuth state, read by getAuthState and written by saveAuthState; logout
     * writes null here to forget the tokens.
     */
    @NonNull
    private final SecureKeyValueStore secureKeyValueStore;

    /**
     * Holds the key of the last logged-in account, written by setAccount, deleted by logout and
     * read by restoreLastAccount.
     */
    @NonNull
    private final KeyValueStore keyValueStore;

    @NonNull
    private final SetCurrentAccountUC setCurrentAccountUC;

    /**
     * Used at logout and when showAccount starts a session from nobody signed in, so the REST
     * client drops the tokens it held.
     */
    @NonNull
    private final RestClientResetter restClientResetter;

    @NonNull
    private final UpdateAllMediaUC updateAllMediaUC;

    @NonNull
    private final PridaDexReminderSync pridaDexReminderSync;

    @NonNull
    private final BtmGatewayUpdateAppliancesUC btmGatewayUpdateAppliancesUC;
    /**
     * The gateway subscription from followBtmGatewayAppliances, null until the first setAccount or
     * showAccount reaches it. Nothing in this class clears it, and stopAccountServices does not
     * end it, so it outlives a logout and later calls reuse it.
     */
    private Subscription btmGatewayAppliances;

    // What the account's action handlers are built from.
    @NonNull
    private final HomeApplianceModuleManager moduleManager;
    @NonNull
    private final ResourceHelper resourceHelper;
    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final FeatureToggleChecker featureToggleChecker;
    @NonNull
    private final ApplianceTypedReader applianceReader;
    /**
     * Routes action names to handlers. registerActionHandlers adds this account's handlers and
     * stopAccountServices removes them again.
     */
    @NonNull
    private final NotificationActionRouter actionRouter;
    @NonNull
    private final CommunicationProxy2 communicationProxy;
    /**
     * Its account property gates the pending links. setAccount fills it last and logout empties it
     * first, and isLoggedIn reads it to decide whether a restore is needed.
     */
    @NonNull
    private final WelviRixUriHandler uriHandler;
    @NonNull
    private final FileManager fileManager;
    @NonNull
    private final HubBackendStore hubBackendStore;
    @NonNull
    private final DeveloperSettings developerSettings;
    @NonNull
    private final HomeApplianceModelRepo modelRepo;
    @NonNull
    private final HttpService httpService;
    @NonNull
    private final HubManager hubManager;
    @NonNull
    private final TeasersExistUC teasersExistUC;

    /**
     * The signed-in account's action handlers, registered with the app's router while it is signed in.
     */
    @NonNull
    private final List<ActionHandler> actionHandlers = new ArrayList<>();

    /**
     * Holds the signed-in account, or null while nobody is logged in.
     */
    @NonNull
    private final BaseProperty<Account> accountProperty = ValueProperty.create();

    /**
     * True between onLoginStarted and onLoginFinished.
     */
    @NonNull
    private final BaseProperty<Boolean> loginInProgress = ValueProperty.create(false);

    /**
     * True between showProgress and hideProgress; the login screens show their spinner from it.
     */
    @NonNull
    private final BaseProperty<Boolean> progress = ValueProperty.create(false);

    /**
     * Only failed logins and failed token refreshes are published here.
     */
    @NonNull
    private final PublishSubject<Error> errorSubject = PublishSubject.create();

    /**
     * The last error published since an account was signed in: while nobody is, the shell's relogin
     * hint shows for it.
     */
    @Nullable
    private Error loginError;

    /**
     * Guards setAccount, showAccount and logout. restoreLastAccount and the failure callback of
     * handleError take it indirectly through setAccount and logout.
     */
    private final Object accountLock = new Object();

    /**
     * Receives the app's shared services once and registers for event-bus delivery, so that
     * handleLogoutEvent receives logout events.
     */
    public LoginManagerImpl(@NonNull RestClient restClient,
                            @NonNull HomeApplianceManager applianceManager,
                            @NonNull HomeApplianceModuleManager moduleManager,
                            @NonNull Context context,
                            @NonNull RemoteNotificationManager remoteNotificationManager,
                            @NonNull ResourceHelper resourceHelper,
                            @NonNull DaoManager daoManager,
                            @NonNull HomeApplianceDiscovery applianceDiscovery,
                            @NonNull EventBus eventBus,
                            @NonNull FeatureToggleChecker featureToggleChecker,
                            @NonNull ApplianceTypedReader applianceReader,
                            @NonNull NotificationRepository notificationRepository,
                            @NonNull NotificationActionRouter actionRouter,
                            @NonNull CommunicationProxy2 communicationProxy,
                            @NonNull WelviRixUriHandler uriHandler,
                            @NonNull FileManager fileManager,
                            @NonNull AuthFlowHandler oAuthHandler,
                            @NonNull HubBackendStore hubBackendStore,
                            @NonNull SecureKeyValueStore secureKeyValueStore,
                            @NonNull DeveloperSettings developerSettings,
                            @NonNull KeyValueStore keyValueStore,
                            @NonNull HomeApplianceModelRepo modelRepo,
                            @NonNull SetCurrentAccountUC setCurrentAccountUC,
                            @NonNull RestClientResetter restClientResetter,
                            @NonNull HttpService httpService,
                            @NonNull UpdateAllMediaUC updateAllMediaUC,
                            @NonNull HubManager hubManager,
                            @NonNull NetworkStatusSource networkStatusSource,
                            @NonNull PridaDexReminderSync pridaDexReminderSync,
                            @NonNull BtmGatewayUpdateAppliancesUC btmGatewayUpdateAppliancesUC,
                            @NonNull TeasersExistUC teasersExistUC) {
        this.restClient = restClient;
        this.applianceManager = applianceManager;
        this.context = context;
        this.remoteNotificationManager = remoteNotificationManager;
        this.daoManager = daoManager;
        this.applianceDiscovery = applianceDiscovery;
        this.oAuthHandler = oAuthHandler;
        this.secureKeyValueStore = secureKeyValueStore;
        this.keyValueStore = keyValueStore;
        this.setCurrentAccountUC = setCurrentAccountUC;
        this.restClientResetter = restClientResetter;
        this.updateAllMediaUC = updateAllMediaUC;
        this.pridaDexReminderSync = pridaDexReminderSync;
        this.btmGatewayUpdateAppliancesUC = btmGatewayUpdateAppliancesUC;
        this.moduleManager = moduleManager;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.featureToggleChecker = featureToggleChecker;
        this.applianceReader = applianceReader;
        this.actionRouter = actionRouter;
        this.communicationProxy = communicationProxy;
        this.uriHandler = uriHandler;
        this.fileManager = fileManager;
        this.hubBackendStore = hubBackendStore;
        this.developerSettings = developerSettings;
        this.modelRepo = modelRepo;
        this.httpService = httpService;
        this.hubManager = hubManager;
        this.teasersExistUC = teasersExistUC;
        // EventBus throws if the same subscriber is registered twice, so the check keeps a second
        // registration from failing.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public BaseProperty<Account> getAccountObservable() {
        // Callers observe the same property that setAccount, showAccount and logout write, so they
        // see the account change at the point each method calls set.
        return accountProperty;
    }

    @Override
    public Observable<Error> getErrorObservable() {
        // asObservable hides the subject, so subscribers cannot push errors of their own. A
        // PublishSubject passes on only errors emitted after the subscription, so a screen that
        // subscribes late misses earlier ones. The last error stays available only through
        // loginError.
        return errorSubject.asObservable();
    }

    /**
     * Progress of the login screens: true while showProgress is in force.
     */
    @NonNull
    public Observable<Boolean> observeProgress() {
        // Repeated calls with the same state emit once. For example, showProgress, showProgress,
        // hideProgress emits true and then false.
        return progress.observe().distinctUntilChanged();
    }

    /**
     * Called by the REST client's token provider when the server refused the access token. The
     * account's stored OAuth state is refreshed and the new tokens go to tokenStore; without a
     * refresh token, or without the authorization a refresh is built from (a password login's
     * state, RestServiceImpl.saveToken), the tokens are cleared and the error is shown; when the
     * refresh fails, the user is logged out too.
     */
    @Override
    public void handleError(Error error, LoginTokenStore tokenStore) {
        // With no signed-in account, authState is null and the first branch runs. The callback
        // below can therefore use account without a null check.
        final Account account = getAccount();
        final AuthState authState = account != null ? account.getAuthState(secureKeyValueStore) : null;
        if (authState == null || authState.getRefreshToken() == null || authState.getLastAuthorizationResponse() == null) {
            tokenStore.clearTokens();
            showError(error);
            return;
        }
        // Marks the state as needing a refresh, so AppAuth refreshes even when the access token
        // has not yet expired by its own clock.
        authState.setNeedsTokenRefresh(true);
        oAuthHandler.handleAuthState(authState, (accessToken, idToken, exception) -> {
            if (exception == null && accessToken != null) {
                // The refreshed state is saved before the tokens are handed on, because the
                // refresh token passed to tokenStore is read from this refreshed state.
                account.saveAuthState(authState, secureKeyValueStore);
                tokenStore.saveTokens(accessToken, authState.getRefreshToken());
            } else {
                logger.info("Token refresh failed: %s", exception != null ? exception.getMessage() : "no access token");
                // The order matters. showError sets loginError before logout runs, so the relogin
                // hint has an error to show. If nobody is signed in by then, logout clears
                // loginError and posts a LoginEvent instead.
                tokenStore.clearTokens();
                showError(error);
                logout();
            }
        });
    }

    @Nullable
    @Override
    public Account getAccount() {
        return accountProperty.get();
    }

    /**
     * Makes account the signed-in account. Another account that was signed in before is logged out
     * first. A re-authentication of the same account keeps its running services.
     */
    @Override
    public void setAccount(@NonNull Account account, boolean fromReauth) {
        // Examples of the account check: the current account has key A and the new account has key
        // B, so A is logged out first. The new account also has key A, so no logout happens and
        // sameAccount is true. No current account means nothing is logged out.
        synchronized (accountLock) {
            final Account current = accountProperty.get();
            // TextUtils.equals treats two null keys as equal, so two accounts without keys count
            // as the same account.
            final boolean sameAccount = current != null && TextUtils.equals(current.getAccountKey(), account.getAccountKey());
            if (current != null && !sameAccount) {
                logout();
            }
            // Stored first, so a later isLoggedIn can restore this account even if a following
            // step throws.
            keyValueStore.putString(StoreKey.LAST_LOGGED_IN_HCID.getStoredKey(), account.getAccountKey());
            setCurrentAccountUC.setAccount(account);
            // A new sign-in clears the relogin hint's error. A logout while nobody is signed in
            // then posts no LoginEvent.
            loginError = null;
            // The REST client signs its requests with this account's OAuth state.
            restClient.onAccountChanged(account);
            accountProperty.set(account);
            // The library signs in to the hub with this session's token, as the older login's does.
            final String authToken = AccountUtils.getAuthToken(account, secureKeyValueStore, applianceManager.getErrors(), applianceManager);
            // A missing token is sent as an empty string, because the proxy is always given a
            // value.
            communicationProxy.updateAuthToken(authToken == null ? "" : authToken);
            // Services are skipped only when both hold. For example, a different account, or the
            // same account with fromReauth false, runs startAccountServices.
            if (!(sameAccount && fromReauth)) {
                startAccountServices(account);
            }
            // Links that came in before the login run now, through the account's handlers.
            uriHandler.getAccount().set(account);
        }
    }

    /**
     * While nobody is signed in here, a call after the database is open restores the last logged-in
     * account, if its OAuth state is still stored: also one that the older login screens signed in
     * after an earlier call, and only showed here (showAccount) without its links' handlers.
     */
    @Override
    public boolean isLoggedIn() {
        // The check reads the link handler's account, not accountProperty. An account that only
        // showAccount set still leads to restoreLastAccount, whose setAccount(account, false) then
        // starts its services even though the key matches.
        if (uriHandler.getAccount().get() == null) {
            restoreLastAccount();
        }
        return accountProperty.get() != null;
    }

    /**
     * Pairing needs a signed-in account and no login running at the same time.
     */
    @Override
    public boolean isPairingAllowed() {
        // Boolean.TRUE.equals treats a null progress value as no login running.
        return isLoggedIn() && !Boolean.TRUE.equals(loginInProgress.get());
    }

    @Override
    public void onLoginStarted() {
        loginInProgress.set(true);
    }

    @Override
    public void onLoginFinished() {
        loginInProgress.set(false);
    }

    @Override
    public void showProgress() {
        progress.set(true);
    }

    @Override
    public void hideProgress() {
        progress.set(false);
    }

    /**
     * The account's details as the server sent them: they replace the signed-in account when they
     * belong to it.
     */
    @Override
    public void showAccount(@NonNull Account account) {
        synchronized (accountLock) {
            final Account current = accountProperty.get();
            // Details for a different account than the signed-in one are ignored. Unlike
            // setAccount, this path registers no action handlers and does not give the REST client
            // or the link handler the account.
            if (current == null || TextUtils.equals(current.getAccountKey(), account.getAccountKey())) {
                if (current == null) {
                    // The older login's session starts: the REST client drops the tokens it loaded
                    // while nobody was signed in.
                    restClientResetter.reset();
                }
                setCurrentAccountUC.setAccount(account);
                accountProperty.set(account);
                // The older login's session has the gateway too, which its appliances added later join.
                followBtmGatewayAppliances();
            }
        }
    }

    @Override
    public void showError(Error error) {
        // A null error is dropped, so it neither replaces loginError nor reaches subscribers.
        if (error != null) {
            loginError = error;
            errorSubject.onNext(error);
        }
    }

    /**
     * Stops the account's services, forgets its tokens and the last logged-in account, and resets
     * the REST client. While nobody is logged in, only the shell's relogin hint (an error published
     * since the last sign-in) has it offer the login again.
     */
    @Override
    public void logout() {
        synchronized (accountLock) {
            final Account account = accountProperty.get();
            // When nobody is signed in, a stored error turns into a single LoginEvent and is
            // cleared, so a second call posts nothing.
            if (account == null) {
                if (loginError != null) {
                    loginError = null;
                    eventBus.post(new LoginEvent());
                }
                return;
            }
            // The link handler loses the account before the action handlers are unregistered. This
            // mirrors setAccount, which gives the account only after they are registered.
            uriHandler.getAccount().set(null);
            stopAccountServices();
            account.saveAuthState(null, secureKeyValueStore);
            // Deleting the key means isLoggedIn's restore finds nothing, so the user stays logged
            // out across restarts.
            keyValueStore.delete(StoreKey.LAST_LOGGED_IN_HCID.getStoredKey());
            restClientResetter.reset();
            restClient.onAccountChanged(null);
            setCurrentAccountUC.setAccount(null);
            // Cleared last, after the services are stopped and the REST client is reset, so
            // observers that react to null find the teardown already done.
            accountProperty.set(null);
        }
    }

    /**
     * A logout asked for by another part of the app (the profile's log out, a changed password, a
     * migrated account): where the older screens' session holds the account, it ends (told to the
     * cloud unless the event is local only) and ends this one, and the shell goes home and offers
     * the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogoutEvent(LocalOnlyEvent event) {
        final LoginController olderSession = AppContainer.getInstance().getLoginController();
        // The three cases are: no pending auto-login in the older session means this class logs
        // out; a pending one with a local-only event calls reset; otherwise init runs. Only the
        // first branch calls logout here directly.
        if (!olderSession.isAutoLoginPending()) {
            logout();
        } else if (event.getLocally()) {
            olderSession.reset();
        } else {
            olderSession.init();
        }
        // Posted in all three branches. As a sticky event, it is also delivered to subscribers
        // that register after it was posted.
        eventBus.postSticky(new ShowLoginEvent(true));
    }

    private void startAccountServices(@NonNull Account account) {
        // Handler registration, appliances and push registration are undone by
        // stopAccountServices. Media updates, reminder sync and the gateway subscription are not.
        registerActionHandlers(account);
        applianceManager.onAccountChanged(account);
        remoteNotificationManager.register(context);
        updateAllMediaUC.updateAll();
        pridaDexReminderSync.sync();
        followBtmGatewayAppliances();
    }

    /** The gateway follows the Bluetooth appliances of the current account; one subscription does for every login. */
    private void followBtmGatewayAppliances() {
        // The null check lets setAccount and showAccount share one subscription. An error is only
        // logged, and the field stays set, so no later call subscribes again.
        if (btmGatewayAppliances == null) {
            btmGatewayAppliances = btmGatewayUpdateAppliancesUC.execute().subscribe(
                    unit -> logger.debug("BTM gateway appliances updated"),
                    throwable -> logger.info("BTM gateway appliances not updated: %s", throwable.getMessage()));
        }
    }

    private void stopAccountServices() {
        for (ActionHandler actionHandler : actionHandlers) {
            actionRouter.unregisterHandler(actionHandler);
        }
        // Emptying the list lets the next registerActionHandlers start from a clean list.
        actionHandlers.clear();
        applianceManager.stop();
        applianceDiscovery.stopMdns();
        remoteNotificationManager.unregister(context);
    }

    /**
     * Builds the handlers of every action the app's links, notifications, teasers and web pages
     * name, for this account, and registers them with the router.
     */
    private void registerActionHandlers(@NonNull Account account) {
        // Looked up from Koin on each registration. Handlers given account stay bound to that
        // account, while those given accountProperty read whichever account is current when they
        // run.
        final TrackActionUC trackActionUC = KoinJavaComponent.get(TrackActionUC.class);
        final NotificationUriBuilder uriBuilder = KoinJavaComponent.get(NotificationUriBuilder.class);
        final IsDemoApplianceUC isDemoApplianceUC = KoinJavaComponent.get(IsDemoApplianceUC.class);
        final FavoriteProgramsControlDialogHandler favoriteDialogHandler = new FavoriteProgramsControlDialogHandler(
                eventBus, resourceHelper, new BindingManager(), restClient, featureToggleChecker, trackActionUC);
        final DocumentAssetLoader documentAssetLoader = new DocumentAssetLoader(context, resourceHelper, eventBus,
                accountProperty, fileManager, secureKeyValueStore, httpService, new ContextInfoProviderImpl());
        actionHandlers.add(new AlexaAppToAppLinkingActionHandler(eventBus, KoinJavaComponent.get(AlexaQrUrlBuilder.class), featureToggleChecker));
        actionHandlers.add(new ApplianceOnboardingActionHandler(eventBus));
        actionHandlers.add(new BtmBtStateActionHandler(eventBus));
        actionHandlers.add(new DeregisterHomeApplianceActionHandler(moduleManager, applianceManager));
        actionHandlers.add(new DigitalMarketplaceActionHandler(eventBus,
                new IsProgramDownloadAvailableForAccountUCImpl(featureToggleChecker, accountProperty),
                new IsProgramDownloadAvailableForApplianceUCImpl(featureToggleChecker, accountProperty),
                new ProgramDownloadUrlImpl(hubBackendStore)));
        actionHandlers.add(new DiscoverActionHandler(eventBus));
        actionHandlers.add(new FavoriteProgramActionHandler(eventBus, moduleManager, modelRepo, ApplianceStringMapper.INSTANCE,
                KoinJavaComponent.get(FavoriteProgramQuery.class), KoinJavaComponent.get(BaseProgramNameQuery.class),
                KoinJavaComponent.get(ExecuteWithOptionsSource.class), trackActionUC));
        actionHandlers.add(new HideApplianceOnboardingActionHandler(new HAOnboardingHelper(featureToggleChecker, developerSettings)));
        actionHandlers.add(new HomeActionHandler(eventBus, account));
        actionHandlers.add(new OpenAlexaAppActionHandler(context, eventBus));
        actionHandlers.add(new OpenApplianceActionHandler(eventBus, moduleManager, featureToggleChecker, hubBackendStore,
                ApplianceStringMapper.INSTANCE, KoinJavaComponent.get(IsIDosAvailableForApplianceUC.class),
                KoinJavaComponent.get(HaBooleanSource.class), modelRepo, KoinJavaComponent.get(IsOnlineShopLinksListNotEmptyUC.class),
                isDemoApplianceUC, applianceReader, trackActionUC));
        actionHandlers.add(new OpenArticleActionHandler(eventBus, KoinJavaComponent.get(ArticleUrlProvider.class)));
        actionHandlers.add(new OpenAssistActionHandler(eventBus));
        actionHandlers.add(new OpenIntegratedServicesActionHandler(eventBus, accountProperty, uriBuilder));
        actionHandlers.add(new OpenInternalWebpageActionHandler(eventBus));
        actionHandlers.add(new OpenInventoryListActionHandler(eventBus, hubBackendStore));
        actionHandlers.add(new OpenNotificationCenterActionHandler(eventBus));
        actionHandlers.add(new OpenPairingActionHandler(eventBus, account, uriBuilder));
        actionHandlers.add(new OpenPermissionSettingsActionHandler(context, eventBus, featureToggleChecker));
        actionHandlers.add(new OpenPersonalDataActionHandler(eventBus, hubManager, KoinJavaComponent.get(IsCurrentAccountRegisteredUC.class),
                KoinJavaComponent.get(IsCiamAccountUC.class), uriBuilder));
        actionHandlers.add(new OpenShoppingListActionHandler(eventBus));
        actionHandlers.add(new OpenTeaserListActionHandler(eventBus, teasersExistUC));
        actionHandlers.add(new PersonalizationActionHandler(eventBus, featureToggleChecker, hubBackendStore, accountProperty));
        actionHandlers.add(new ProfileActionHandler(eventBus));
        actionHandlers.add(new QrCodeActionHandler(eventBus));
        actionHandlers.add(new RecipeActionHandler(eventBus, trackActionUC));
        actionHandlers.add(new RecipeListActionHandler(eventBus));
        actionHandlers.add(new SaveProgramAsFavoriteActionHandler(eventBus, favoriteDialogHandler, modelRepo));
        actionHandlers.add(new SendProgramActionHandler(eventBus, moduleManager, ApplianceStringMapper.INSTANCE, modelRepo, isDemoApplianceUC,
                KoinJavaComponent.get(ExcludedGroupCheck.class), KoinJavaComponent.get(BooleanProgramSource.class)));
        actionHandlers.add(SetSettingsValueActionHandler.Factory.create(modelRepo));
        actionHandlers.add(new UpdateDdfAndReloadHomeApplianceActionHandler(moduleManager, applianceManager, account));
        actionHandlers.add(new UserRecipeEditorActionHandler(eventBus, hubBackendStore, featureToggleChecker));
        actionHandlers.add(new UserRecipeListActionHandler(eventBus, hubBackendStore, featureToggleChecker));
        actionHandlers.add(new ZeroWasteCookingActionHandler(eventBus, featureToggleChecker, KoinJavaComponent.get(ZeroWasteCookingLinkUseCase.class)));
        actionHandlers.add(AcknowledgeEventActionHandler.create(modelRepo));
        actionHandlers.add(new ApplianceAssistantActionHandler(moduleManager, applianceDiscovery, account, eventBus));
        actionHandlers.add(ConfirmNotificationActionHandler.create(communicationProxy));
        actionHandlers.add(DismissLocalActionHandler.create(eventBus));
        actionHandlers.add(DismissNotificationActionHandler.create(communicationProxy));
        actionHandlers.add(ExecuteCommandHandler.create(modelRepo));
        actionHandlers.add(OpenAssistantActionHandler.create(context, eventBus, resourceHelper, daoManager, restClient, account,
                KoinJavaComponent.get(TrackPageUC.class), trackActionUC, KoinJavaComponent.get(TrackStateUC.class)));
        actionHandlers.add(OpenPdfActionHandler.create(documentAssetLoader));
        actionHandlers.add(ReconnectHcaHandler.create(communicationProxy));
        actionHandlers.add(RejectEventHandler.create(modelRepo));
        actionHandlers.add(ShareActionHandler.create(eventBus, resourceHelper));
        for (ActionHandler actionHandler : actionHandlers) {
            // It takes the action from the older login screens' handler of the same name.
            actionRouter.unregisterHandler(actionHandler);
            actionRouter.registerHandler(actionHandler);
        }
    }

    private void restoreLastAccount() {
        // A null session means the database is not open yet, so nothing is restored and isLoggedIn
        // reports false.
        final WelviRixDaoSession session = daoManager.getDaoSession();
        if (session == null) {
            return;
        }
        final String accountKey = keyValueStore.readString(StoreKey.LAST_LOGGED_IN_HCID.getStoredKey());
        // No stored key, as after a logout or on first start, means there is no account to
        // restore.
        if (TextUtils.isEmpty(accountKey)) {
            return;
        }
        for (Account account : DaoExtensionsKt.loadAllSafely(session.getAccountDao())) {
            // The first account with the stored key and a saved OAuth state wins. An account with
            // the key but no state is passed over, which leaves the user logged out unless another
            // account matches.
            if (accountKey.equals(account.getAccountKey()) && account.getAuthState(secureKeyValueStore) != null) {
                setAccount(account, false);
                return;
            }
        }
    }
}
