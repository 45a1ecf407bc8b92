/*
 * Base activity that turns events from the shared EventBus into screen actions: navigation through
 * an optional NavController, dialogs and alert fragments, modal screens, external apps such as
 * browser, store, mail, dialer and PDF viewer, and the OAuth login flow. Subclasses tune it
 * through getNavController, isScreenVisible, isLockBehaviourEnabled and
 * isBluetoothDiscoveryEnabled, whose defaults mean no navigation and no visible-only handling. The
 * activity registers on the bus in onResume and unregisters in onPause, so its handlers only run
 * between those two calls, and sticky subscriptions remove their event so it is acted on once.
 * Login starts in startLoginFlow, which stores a LoginRequestData that survives recreation, and
 * ends in onActivityResult through handleLoginResult.
 */
package com.telvivel.welvirix.app.base;

import com.telvivel.welvirix.app.NavGraphDirections;
import app.toggles.FeatureToggleChecker;

import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DaoManager;
import androidx.navigation.NavDirections;
import com.telvivel.welvirix.app.app_review.InAppReviewHandler;
import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState;
import com.telvivel.welvirix.app.btm_gateway.usecases.DisconnectBtmGatewayUC;
import com.telvivel.welvirix.app.btm_gateway.usecases.SetAuthTokenUC;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogSheet;
import com.telvivel.welvirix.app.event_bus.CancelEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.event_bus.DismissAlertViewEvent;
import com.telvivel.welvirix.app.event_bus.DismissEvent;
import com.telvivel.welvirix.app.event_bus.GenerateTestCrashEvent;
import com.telvivel.welvirix.app.event_bus.HandleErrorEvent;
import com.telvivel.welvirix.app.event_bus.LoginEvent;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.NoOpEvent;
import com.telvivel.welvirix.app.event_bus.OpenBluetoothOrLocationPermissionEvent;
import com.telvivel.welvirix.app.event_bus.OpenEmailClientEvent;
import com.telvivel.welvirix.app.event_bus.OpenPhoneDialerEvent;
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.event_bus.Purpose;
import com.telvivel.welvirix.app.event_bus.ResultAction;
import com.telvivel.welvirix.app.event_bus.ShowAlertViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowDateTimePickerEvent;
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowHAInitializationDdfErrorAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowMigrationEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowPdfEvent;
import com.telvivel.welvirix.app.event_bus.ShowPairingPopupEvent;
import com.telvivel.welvirix.app.event_bus.ShowPurposeEvent;
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent;
import com.telvivel.welvirix.app.event_bus.ShowTimePickerEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertViewWithDrawablesEvent;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.event_bus.StartApplianceOnboardingEvent;
import com.telvivel.welvirix.app.event_bus.StartPairingEvent;
import com.telvivel.welvirix.app.event_bus.ViewModelProviderEvent;
import com.telvivel.welvirix.app.event_bus.RefreshTokenUpdatedEvent;
import com.telvivel.welvirix.app.event_bus.RequestBtmBtStateEvent;
import com.telvivel.welvirix.app.event_bus.ShowLoginEvent;
import com.telvivel.welvirix.app.event_bus.ScreenWakeLockEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.login.LoginView;
import com.telvivel.welvirix.app.modal_views.ModalViewActivity;
import com.telvivel.welvirix.app.modal_views.registration.viewmodels.RegistrationFlowViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.services.datastore.KeyValueStore;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.error.ErrorHandler;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.permissions.PermissionDelegate;
import com.telvivel.welvirix.app.services.permissions.PermissionManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.data.CiamRolloutPhaseRestData;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionDialog;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionDialogViewModel;
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipe;
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipeList;
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity;
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler;
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialog;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.data_protection_dialog.DataProtectionDialog;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.data_protection_dialog.DataProtectionDialogVM;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionAlertDialog;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel2;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.DefaultAlertDialogViewModelFactory;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.DialogViewModelFactory;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData;
import com.telvivel.welvirix.app.utils.AccountUtils;
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl;
import com.telvivel.welvirix.app.utils.BtLocationPermissionResult;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;
import com.telvivel.welvirix.app.utils.DialogUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ScreenOrientation;
import com.telvivel.welvirix.app.utils.LocationSettingsHelperKt;
import com.telvivel.welvirix.app.utils.extensions.FeedbackToastKt;
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl;
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;
import com.telvivel.welvirix.app.widgets.DateTimePickerDialog;
import com.telvivel.welvirix.app.widgets.TextAlertFragment;
import com.telvivel.welvirix.app.widgets.FilterableValuesPickerAlertView;
import com.telvivel.welvirix.app.widgets.IconPickerAlertView;
import com.telvivel.welvirix.app.widgets.viewmodels.ListSelectionViewModel;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.shared.analytics.usecase.ClearAnalyticsDataUC;
import com.telvivel.welvirix.shared.analytics.usecase.ResetSessionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import com.telvivel.welvirix.shared.navigation.NavControllerExtensionsKtKt;
import com.telvivel.welvirix.shared.navigation.NavigateKt;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.callbacks.ItemCallback;
import app.discover.nav.NavigateToDiscoverWebAppEvent;
import app.discover.nav.RecipeUrlBuilder;
import app.sap.discovery.SapDiscoveryPresenter;
import reactive.bindings.validation.Validator;
import app.bindings.android.ViewEnabledBinder;
import app.tracking5.AdjustTrackingManager;

import java.io.File;
import java.util.Optional;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

/**
 * Implements PermissionDelegate so the PermissionManager can request and check permissions through
 * whichever activity last resumed; onResume sets this activity as delegate and onPause clears it
 * again.
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionDelegate {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(BaseActivity.class);

    public static final String INTENT_ID = "Intent.Id";
    /**
     * Compared against the result code, not the request code, in onActivityResult: any returning
     * activity that sets this result triggers a delayed navigation to the integrated-services
     * settings page.
     */
    public static final int REQUEST_CODE_NAVIGATE_RETRY = 101;
    /**
     * Result code a ModalViewActivity sets after a language change; onActivityResult checks it
     * before any request code, so it takes effect for whatever request the returning activity was
     * started with.
     */
    public static final int RESULT_CODE_LANGUAGE_CHANGE = 696;
    /**
     * Result code checked first in handleLoginResult; it shows the missing-browser error instead
     * of reading OAuth extras from the result intent.
     */
    public static final int RESULT_CODE_BROWSER_MISSING = 969;
    /**
     * Request code of the app details settings screen opened from onBtLocationPermissionResult;
     * when that screen returns, the Bluetooth gateway is disconnected whatever the result code.
     */
    public static final int REQUEST_CODE_APP_SETTINGS = 977;
    protected static final String KEY_SAVED_APP_RECREATION = "saved_app_recreation";

    private static final boolean LOCK_BEHAVIOUR_DEFAULT = true;
    private static final String KEY_SAVED_LOCK_BEHAVIOUR = "saved_lock_behaviour";
    private static final String KEY_SAVED_LOCALE = "SAVED_LOCALE";
    /**
     * Request code of the OAuth login activity started in startLoginFlow; results carrying it go
     * to handleLoginResult.
     */
    private static final int REQUEST_CODE_LOGIN = 12345;
    private static final int REQUEST_CODE_GENERIC = 100;
    private static final String KEY_SAVED_LOGIN_REQUEST_DATA = "SAVED_LOGIN_REQUEST_DATA";

    /**
     * Whether portrait is locked; taken from isLockBehaviourEnabled on first creation and from the
     * saved state afterwards, so a recreated activity keeps the value it had rather than asking
     * the subclass again.
     */
    private boolean lockBehaviour;
    /**
     * Assigned in onCreate; onResume, onPause, onRequestPermissionsResult and the Bluetooth
     * permission request all use it and run after that.
     */
    private PermissionManager permissionsHandler;
    /**
     * Created anew in every onResume and left in place after onPause, which only dismisses its
     * alerts; it is null before the first resume, which handleShowPairingPopupEvent checks for.
     */
    private @Nullable
    SapDiscoveryPresenter discoveryHandler;

    protected final AppBootstrapper appComponent = AppBootstrapper.getInstance();
    protected final ResourceHelper resourceProvider = AppBootstrapper.getInstance().getAppVersionProvider();
    protected final NotificationActionRouter notificationActionHandler = AppBootstrapper.getInstance().getActionHandler();
    protected final ClearAnalyticsDataUC analyticsTracker = KoinJavaComponent.get(ClearAnalyticsDataUC.class);
    protected final ResetSessionUC sessionTracker = KoinJavaComponent.get(ResetSessionUC.class);
    private final TrackPageUC trackPageUC = KoinJavaComponent.get(TrackPageUC.class);
    private final TrackActionUC trackingUseCase = KoinJavaComponent.get(TrackActionUC.class);
    private final TrackStateUC trackStateUC = KoinJavaComponent.get(TrackStateUC.class);
    private final AdjustTrackingManager adjustTrackingManager = AppBootstrapper.getInstance().getSettingsService();
    private final HubManager multihubConfig = appComponent.getMultiHubManager();
    protected final HubBackendStore multihubRepository = appComponent.getHubRepository();
    protected final Localization localization = appComponent.getLocalization();
    protected final RestClient restClient = appComponent.getRestClient();
    protected final EventBus eventBus = AppBootstrapper.getInstance().getEventBus();
    private final DaoManager daoManager = AppBootstrapper.getInstance().getDatabase();
    protected final LoginView loginManager = AppBootstrapper.getInstance().getLoginManager();
    protected final KeyValueStore keyValueStore = KoinJavaComponent.get(KeyValueStore.class);
    private final SecureKeyValueStore preferencesStore = KoinJavaComponent.get(SecureKeyValueStore.class);
    private final RecipeUrlBuilder discoverUrlBuilder = AppBootstrapper.getInstance().getRecipeUrlBuilder();
    protected final ErrorHandler errorHandler = AppBootstrapper.getInstance().getErrorHandler();
    protected final AuthFlowHandler oauthHandler = appComponent.getOAuthHandler();
    protected final FeatureToggleChecker featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
    private final SetAuthTokenUC refreshTokenUseCase = KoinJavaComponent.get(SetAuthTokenUC.class);
    private final DisconnectBtmGatewayUC bluetoothUseCase = KoinJavaComponent.get(DisconnectBtmGatewayUC.class);
    /**
     * Handler on the main looper, used only to delay the navigation retry after an activity
     * result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Collects view bindings made from this activity, such as the icon drawables of picker alerts,
     * and is shared with the discovery presenter; onPause unbinds everything it holds.
     */
    protected final ViewEnabledBinder bindingsHandler = new LoggingBinder();
    /**
     * Field initializers run in declaration order, so eventBus, restClient and trackingUseCase
     * must stay declared above this line; moving them below would hand null to the factory.
     */
    private final DialogViewModelFactory alertDialogViewModelFactory = new DefaultAlertDialogViewModelFactory(eventBus, restClient, trackingUseCase);

    /**
     * Data of the login that is in progress, set in startLoginFlow, saved in onSaveInstanceState,
     * restored in onCreate and consumed once in handleLoginResult.
     */
    @Nullable
    private LoginRequestData pendingLoginRequest = null;

    //region Callback functions (interface related code)

    /**
     * Gets the NavController associated with this activity. If this is not a BottomNavigationActivity or an
     * Activity that has no NavHost, then <c>null</c> can be returned here.
     *
     * @return the NavController from the NavHostFragment associated with this Activity
     */
    @Nullable
    protected NavController getNavController() {
        // Default means no navigation: every handler that navigates logs and drops its event while
        // this returns null, so only subclasses with a NavHost override it.
        return null;
    }

    /**
     * @return returns true if Autorotation should be locked in Portrait, false otherwise
     */
    protected boolean isLockBehaviourEnabled() {
        // Read once in onCreate, and only when there is no saved state; later creations use the
        // saved flag.
        return true;
    }

    /**
     * Allows a derived activity to signal that it is visible and may react to navigation, dialog and
     * pairing popup events.
     */
    protected boolean isScreenVisible() {
        // Default false, so the visible-only sticky events (permission screen, DDF error dialog)
        // are consumed and dropped, language-change navigation is skipped in onResume, and pairing
        // popups only pass for Bluetooth discovery.
        return false;
    }

    protected boolean isBluetoothDiscoveryEnabled() {
        // Consulted only in handleShowPairingPopupEvent, where it lets Bluetooth or TLS discovery
        // results through while the screen is not visible.
        return false;
    }

    /**
     * Triggers a test crash.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGenerateTestCrashEvent(GenerateTestCrashEvent event) {
        appComponent.getAppCenterManager().crashOnMainThread();
    }

    /**
     * Passes the error of the event to the {@link ErrorHandler}.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleHandleErrorEvent(HandleErrorEvent event) {
        // ASYNC mode runs this on a background thread of the bus, not on the main thread, so the
        // error handler receives this activity from outside the UI thread.
        errorHandler.handleError(this, event.getError());
    }

    /**
     * Requests an in-app review via the {@link InAppReviewHandler}.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInAppReviewEvent(CancelEvent event) {
        // Subscribed to CancelEvent; a new review handler and review manager are built for each
        // event and nothing is kept between requests.
        InAppReviewHandler inAppReviewHandler = new InAppReviewHandler(ReviewManagerFactory.create(this), trackingUseCase);
        inAppReviewHandler.requestInAppReview(this);
    }

    /**
     * Starts the login flow. The login intent is built via {@link AuthFlowHandler#buildLoginIntent(HubManager, boolean, String)}
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent event) {
        // No registration prompt and no migration token; the event's result action decides what
        // happens after a successful login, as mapped in createLoginRequestData.
        startLoginFlow(event.getResultAction(), false, null);
    }

    /**
     * Starts the login flow with the migration token of the event.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMigrationEvent(ShowMigrationEvent event) {
        // Ignore as result action marks the request for a navigation reset, so a successful
        // migration login pops the back stack to home without showing the login dialog again.
        startLoginFlow(ResultAction.Ignore.INSTANCE, event.getOpenCiamRegistration(), event.getMigrationToken());
    }

    /**
     * Initiates a navigation to the destination passed as an argument. If an exception is thrown while navigating,
     * an error is printed in the logs and the method returns.
     *
     * @param event the event containing the navigation directions
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleNavigateToDirectionEvent(@NonNull NavigateToDirectionEvent event) {
        // Removed first so the sticky event is consumed once, even when the navigation below is
        // skipped or throws; left on the bus, the next register would replay it.
        eventBus.removeStickyEvent(event);
        NavController navController = getNavController();
        if (navController == null) {
            LOG.verbose("Received NavigateToDirectionEvent but no NavController associated with this activity. The event is being ignored.");
            return;
        }
        try {
            Function1<Object, Unit> resultCallback = event.getResultCallback();
            if (resultCallback != null) {
                NavBackStackEntry currentBackStackEntry = navController.getCurrentBackStackEntry();
                if (currentBackStackEntry != null) {
                    SavedStateHandle savedStateHandle = currentBackStackEntry.getSavedStateHandle();
                    // The result is read from the entry that is current before navigating, under a
                    // fixed key; the destination must store its result under that key on this
                    // entry's SavedStateHandle for the callback to fire.
                    LiveData<Object> liveData = savedStateHandle.getLiveData("navigate_to_direction_event_result_key");

                    // A one-element array lets the lambda refer to its own observer, so
                    // onNavigateDirectionResult can remove exactly this observer after the first
                    // value arrives.
                    Observer<Object>[] observers = new Observer[]{null};
                    observers[0] = value -> onNavigateDirectionResult(resultCallback, liveData, observers, savedStateHandle, value);
                    // With the back stack entry as lifecycle owner, LiveData delivers only while
                    // that entry is at least started, that is after returning to it, and drops the
                    // observer when the entry is destroyed.
                    liveData.observe(currentBackStackEntry, observers[0]);
                }
            }
            // If navigation throws IllegalStateException it is logged and ignored below; the
            // observer added above stays attached to the current entry in that case.
            NavControllerExtensionsKtKt.navigateWithOptions(navController, event.getDestination(), event.getNavOptions());
        } catch (IllegalStateException e) {
            LOG.verbose("Event is being ignored. Tried to navigate to destination: {} \n when following exception occurred: \n {}", event.getDestination(), e.getMessage());
        }
    }

    /**
     * Navigates to the Discover web app, showing the recipe or recipe list of the event if one is set.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNavigateToDiscoverWebAppEvent(NavigateToDiscoverWebAppEvent event) {
        // component1 and component2 are the recipe and the recipe list carried by the event;
        // either may be null.
        DestinationRecipe recipe = event.component1();
        DestinationRecipeList recipeList = event.component2();
        String url;
        // Both null opens the Discover screen itself; if both are set the recipe wins because it
        // is tested first. Example: recipe r with list l opens the internal web view at
        // buildRecipeUrl(r) and ignores l.
        if (recipe == null && recipeList == null) {
            androidx.navigation.NavDirections directions = NavGraphDirections.NavDirectionFactory.navigateToDiscover();
            handleNavigateToDirectionEvent(new NavigateToDirectionEvent(directions));
        } else if (recipe != null) {
            url = discoverUrlBuilder.buildRecipeUrl(recipe);
            androidx.navigation.NavDirections directions = NavGraphDirections.NavDirectionFactory.navigateToInternalWebView(url, true, true, false);
            handleNavigateToDirectionEvent(new NavigateToDirectionEvent(directions));
        } else if (recipeList != null) {
            url = discoverUrlBuilder.buildRecipeListUrl(recipeList);
            androidx.navigation.NavDirections directions = NavGraphDirections.NavDirectionFactory.navigateToInternalWebView(url, true, true, false);
            handleNavigateToDirectionEvent(new NavigateToDirectionEvent(directions));
        } else {
            url = discoverUrlBuilder.getBaseUrl();
            androidx.navigation.NavDirections directions = NavGraphDirections.NavDirectionFactory.navigateToInternalWebView(url, true, true, false);
            handleNavigateToDirectionEvent(new NavigateToDirectionEvent(directions));
        }
    }


    /**
     * Initiates a navigation to the permission screen for bluetooth and location permission.
     * If the screen is visible at the moment of {@link OpenBluetoothOrLocationPermissionEvent} then navigation is started.
     * In addition, the event is cleared from the {@link EventBus}.
     *
     * @param event the event containing the request code for the result
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleOpenBluetoothOrLocationPermissionEvent(@NonNull OpenBluetoothOrLocationPermissionEvent event) {
        // Consumed even when the screen is not visible, so an unseen request is dropped rather
        // than replayed on a later register.
        eventBus.removeStickyEvent(event);
        if (isScreenVisible()) {
            // The event's result callback travels with the navigation and fires through the back
            // stack result key set up in handleNavigateToDirectionEvent.
            handleNavigateToDirectionEvent(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToLocationOrBluetoothPermission(event.getRequestCode()), event.getResultCallback()));
        }
    }

    /**
     * Opens an email client with the address, subject and body of the event.
     * Shows an alert dialog if no email client is available.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenEmailClient(OpenEmailClientEvent event) {
        try {
            // ACTION_SENDTO with a bare mailto: URI limits matching apps to mail clients;
            // recipient, subject and body are passed as extras rather than in the URI.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{event.getEmailData().getRecipientMail()});
            // Subject and body are app-value strings resolved against the application context
            // before they go into the intent.
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, event.getEmailData().getSubject().extract(getApplicationContext()));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, event.getEmailData().getBody().extract(getApplicationContext()));
            startActivity(intent);
        } catch (ActivityNotFoundException noAppException) {
            // Shown through the bus rather than directly, as a custom alert with title,
            // description and confirm button; confirming runs emptyUnit and does nothing else.
            CustomAlertDialogData defaultAlertDialogData = new CustomAlertDialogData(
                StringAppValueRes.of(R.string.email_client_event_alert_title),
                StringAppValueRes.of(R.string.email_client_event_alert_description),
                StringAppValueRes.of(R.string.email_client_event_alert_confirm_button),
                () -> emptyUnit(),
                null,
                null);
            eventBus.post(new ShowAlertDialogEvent(defaultAlertDialogData));
        }
    }

    /**
     * This method is registered via {@link OpenPhoneDialerEvent }.
     * It starts an intent to open the smart-phones phone app.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenPhoneDialerEvent(OpenPhoneDialerEvent event) {
        // Null when the telephony service is missing; the event then only produces a log entry.
        final Intent dialIntent = createDialIntent(event.getPhoneNumber());
        if (dialIntent == null) {
            LOG.verbose("Tried to open the smart phone dialer with a prefilled phone number but could not create an intent. Check previous warnings for more information.");
            return;
        }

        try {
            // With no app to handle ACTION_DIAL the failure is only logged, and the user sees no
            // message.
            startActivity(dialIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            LOG.logVerbose("No App found to start phone call.", activityNotFoundException);
        }

    }

    /**
     * Opens the store configured for the current region.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenStoreEvent(ShowPurposeEvent event) {
        // OEM targets never open a store; China refuses only the REVIEW purpose and continues for
        // any other purpose.
        if (DefaultAppFeatureFlags.INSTANCE.isOemTarget()) {
            LOG.verbose("Store should not be opened for any OEM-target.");
            return;
        } else if (event.getPurpose() == Purpose.REVIEW && DefaultAppFeatureFlags.INSTANCE.isChinaRegion()) {
            LOG.verbose("Store for China can't be opened with purpose 'REVIEW'");
            return;
        }
        // The region selects the configuration key; China is tested before RNA and RUS, and any
        // other region keeps the REU key. Example: a RUS build reads the RUS link key.
        String storeLinkKey = "Configuration.AppStore.REU.Android.Link";
        if (DefaultAppFeatureFlags.INSTANCE.isChinaRegion()) {
            storeLinkKey = "Configuration.AppStore.RGC.Android.Link";
        } else if (DefaultAppFeatureFlags.INSTANCE.isRnaRegion()) {
            storeLinkKey = "Configuration.AppStore.RNA.Android.Link";
        } else if (DefaultAppFeatureFlags.INSTANCE.isRusRegion()) {
            storeLinkKey = "Configuration.AppStore.RUS.Android.Link";
        }
        // The link is a global asset read from the local database; an empty or missing value only
        // logs and opens nothing.
        String url = resourceProvider.getGlobalAssetValue(storeLinkKey, daoManager.getDaoSession().getGlobalAssetDao());
        if (!TextUtils.isEmpty(url)) {
            LOG.debug("Going to open store ({}) with purpose {}", url, event.getPurpose());
            Uri storeUri = Uri.parse(url);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
                // The intent is first restricted to the com.android.vending package; if no such
                // app exists, the same URI is opened by any app that accepts ACTION_VIEW.
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
            }
        } else {
            LOG.info("Can't open store because the 'url' is empty");
        }
    }

    /**
     * This method is registered via {@link OpenWebPageEvent }.
     * It opens the given url in a custom tab with the language set through the http header: accept-language
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenWebPageEvent(OpenWebPageEvent event) {
        // The custom tab toolbar takes the theme's background color attribute, resolved through
        // the resource helper.
        int tabColor = resourceProvider.getThemeColor(R.attr.backgroundColor);

        CustomTabsIntent intent = new CustomTabsIntent.Builder()
            .setStartAnimations(this, R.anim.slide_in_from_bottom, R.anim.stay_in_place)
            .setExitAnimations(this, R.anim.stay_in_place, R.anim.slide_out_to_bottom)
            .setToolbarColor(tabColor)
            .addDefaultShareMenuItem()
            .build();
        // Request headers of the custom tab
        Bundle headers = new Bundle();
        // The browser headers bundle carries accept-language with the app's current language, so
        // the page is requested in the language the app shows.
        headers.putString("accept-language", localization.getCurrentLanguage());
        intent.intent.putExtra("com.android.browser.headers", headers);
        intent.launchUrl(this, Uri.parse(event.getUrl()));
    }

    /**
     * The external web page action (openExternalWebpage) posts its link as a {@link SectionTextArg}, as the older
     * screens' activity takes it; this activity opens it as any other web page.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSectionTextArg(SectionTextArg payload) {
        // The payload text is used as the URL unchanged and opened like any other web page event.
        handleOpenWebPageEvent(new OpenWebPageEvent(payload.getText()));
    }

    /**
     * Passes the refreshed token, or an empty string if there is none, to {@link SetAuthTokenUC}
     * and to the {@link CommunicationProxy}.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleRefreshTokenUpdated(RefreshTokenUpdatedEvent event) {
        // A null token becomes an empty string so both receivers always get a non-null value, the
        // same empty value startLoginFlow gives the proxy. Runs on a bus background thread.
        String token = event.getToken();
        if (token == null) {
            token = "";
        }
        refreshTokenUseCase.setToken(token);
        CommunicationProxy.getInstance().updateAuthToken(token);
    }

    /**
     * Requests missing permissions or settings depending on the Bluetooth state of the event.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestBtmBtState(@NonNull RequestBtmBtStateEvent event) {
        BtmBtState btmBtStateValue = event.getBtmBtState();

        switch (btmBtStateValue) {
            case NO_LOCATION_PERMISSION:
            case NO_BT_PERMISSION:
                // Both missing-permission states share this call; the boolean tells the helper
                // whether it is Bluetooth permission that is missing. The helper reports back
                // through onBtLocationPermissionResult.
                BluetoothHelperImpl.INSTANCE.checkOrRequestBtLocationPermissions(
                    permissionsHandler,
                    this,
                    eventBus,
                    BtmBtState.NO_BT_PERMISSION.equals(btmBtStateValue),
                    new DeviceInfoProviderImpl(),
                    this::onBtLocationPermissionResult);
                break;
            case LOCATION_SERVICES_OFF:
                // LOCATION_SERVICES_OFF hands this activity to the location settings check; BT_OFF
                // calls the helper's location permission request; any other state does nothing.
                LocationSettingsHelperKt.checkLocationSettings(this);
                break;
            case BT_OFF:
                BluetoothHelperImpl.INSTANCE.requestLocationPermission(this);
                break;
            default:
                break;
        }
    }

    /**
     * Resets navigation to home and, if asked, posts the login/registration dialog. Subscribed
     * sticky, so a reset posted while nothing was registered runs on the next register. A
     * non-BottomNavigationActivity finishes itself but still runs the rest, which acts only if it
     * has a NavController.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleResetAppNavigationEvent(ShowLoginEvent event) {
        if (!(this instanceof BottomNavigationActivity)) {
            finish();
        }

        eventBus.removeStickyEvent(event);

        NavController navController = getNavController();
        if (navController == null) {
            LOG.verbose("Received ResetAppNavigationEvent but no NavController associated with this activity. The event is being ignored.");
            return;
        }

        //Clear backstack
        navController.popBackStack(R.id.homeFragment, false);

        // popBackStack to homeFragment with inclusive false keeps home and removes every entry
        // above it before the login check.
        if (!event.getShouldShowLogin()) {
            return;
        }

        // Posted sticky so a subscriber that registers later, such as the activity that resumes
        // after this one finishes, still receives the dialog.
        eventBus.postSticky(new ShowAlertDialogEvent(new LoginRegistrationAlertDialogData()));
    }

    /**
     * Passes the requested flag to DeviceInfo.setKeepScreenOn for this activity; the event decides
     * whether it is switched on or off.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScreenWakeLockEvent(ScreenWakeLockEvent event) {
        boolean enable = event.getEnable();
        LOG.verbose("Going to change screen wake lock enabled state to: {}", enable);
        DeviceInfo.setKeepScreenOn(this, enable);
    }

    /**
     * Builds a view model from the dialog data through the factory and picks the dialog class by
     * its concrete type. Subscribed sticky and consumed at once, so each post shows one dialog;
     * data mapped to null, or to a type not listed, shows nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleShowAlertDialogEvent(ShowAlertDialogEvent event) {
        eventBus.removeStickyEvent(event);

        AlertDialogViewModel dialogViewModel = alertDialogViewModelFactory.create(event.getDialogData());
        if (dialogViewModel == null) {
            return;
        }

        if (dialogViewModel instanceof AlertDialogViewModel2) {
            AlertDialog dialog = new AlertDialog(this, (AlertDialogViewModel2) dialogViewModel, eventBus, trackStateUC);
            dialog.show();
        } else if (dialogViewModel instanceof BurnProtectionDialogViewModel) {
            BurnProtectionDialog dialog = new BurnProtectionDialog(this, (BurnProtectionDialogViewModel) dialogViewModel);
            dialog.show();
        } else if (dialogViewModel instanceof IntroductionViewModel) {
            IntroductionAlertDialog dialog = new IntroductionAlertDialog(this, (IntroductionViewModel) dialogViewModel);
            dialog.show();
        } else if (dialogViewModel instanceof DataProtectionDialogVM) {
            DataProtectionDialog dialog = new DataProtectionDialog(this, (DataProtectionDialogVM) dialogViewModel);
            dialog.show();
        }
    }

    /**
     * This method is registered via {@link ShowAlertViewEvent }.
     * It creates a {@link BaseAlertDialogFragment} from the received {@link ShowAlertViewEvent} and shows it with the fragment manager.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowAlertViewEvent(ShowAlertViewEvent event) {
        // The fragment comes from the host builder or a text builder, with error texts and action
        // callback applied; the steps below add optional parts.
        BaseAlertDialogFragment alertFragment = createAlertView(event);

        // getTitle returns a Validator here; when present it becomes the input validity rule of
        // the fragment, together with the subtitle.
        Validator<String> inputValidityValue = event.getTitle();
        if (inputValidityValue != null) {
            String subtitle = event.getSubtitle();
            alertFragment.setInputValidity(inputValidityValue, subtitle);
        }

        ListSelectionViewModel contentViewModel = event.getContentViewModel();
        // The list view model is applied only to filterable value pickers; any other fragment type
        // ignores it.
        if (contentViewModel != null && alertFragment instanceof FilterableValuesPickerAlertView) {
            ((FilterableValuesPickerAlertView) alertFragment).setViewModel(contentViewModel);
        }
        if (event instanceof com.telvivel.welvirix.app.event_bus.ShowAlertViewWithDrawablesEvent && alertFragment instanceof IconPickerAlertView) {
            ShowAlertViewWithDrawablesEvent viewEvent = (ShowAlertViewWithDrawablesEvent) event;
            // Drawables arrive as a binding, so later values keep updating the picker until
            // onPause unbinds everything in bindingsHandler.
            bindingsHandler.subscribeBinding(viewEvent.getDrawables(), d -> ((IconPickerAlertView) alertFragment).setIconDrawables(d));
        }

        DialogInterface.OnDismissListener dismissListener = event.getDismissListener();
        if (dismissListener != null) {
            alertFragment.setOnDismissListener(dismissListener);
        }

        // The message doubles as fragment tag; a DismissAlertViewEvent must carry the same string
        // as alert id for dismissAlertFragment to find this fragment.
        String alertId = event.getMessage();

        showFragmentAlert(alertFragment, alertId);
    }

    /**
     * This method is registered via {@link ShowControlDialogEvent }.
     * It shows a {@link ControlDialogSheet} for the dialog of the event.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowControlDialogEvent(ShowControlDialogEvent event) {
        // Clears any sticky copy of this event from the bus; the subscription itself is not
        // sticky.
        eventBus.removeStickyEvent(event);

        ControlDialogSheet dialogSheet = new ControlDialogSheet(this, resourceProvider, event.getDialog(), eventBus);
        dialogSheet.show();
    }

    /**
     * This method is registered via {@link ShowDateTimePickerEvent }.
     * It creates a new {@link DateTimePickerDialog} with the callback of the event and shows it.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowDateTimePickerEvent(ShowDateTimePickerEvent event) {
        // Date, mode, callback and the show-time and show-date flags are passed straight into the
        // dialog.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, event.getDate(), event.getMode(), event.getCallback(), event.isShowTime(), event.isShowDate());
        // When a selected date is given, it becomes the earliest date the picker allows.
        if (event.getSelectedDate() != null) {
            dialog.setMinDate(event.getSelectedDate());
        }
        dialog.show();
    }

    /**
     * This method is registered via {@link ShowFeedbackViewEvent }.
     * It shows a feedback toast for the received {@link ShowFeedbackViewEvent}.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowFeedbackViewEvent(@NonNull ShowFeedbackViewEvent event) {
        FeedbackToastKt.showFeedbackToast(this, event.getTitle(), event.getType(), false);
    }

    /**
     * Shows the DDF initialization error through handleShowAlertDialogEvent, but only while the
     * screen is visible. The sticky event is removed first, so when not visible it is dropped, not
     * kept for a later register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleShowHAInitializationDdfErrorAlertDialogEvent(ShowHAInitializationDdfErrorAlertDialogEvent event) {
        eventBus.removeStickyEvent(event);

        //Check if current activity is visible and then show the alert dialog
        if (isScreenVisible()) {
            handleShowAlertDialogEvent(new ShowAlertDialogEvent(event.getDialogData()));
        }
    }

    /**
     * Posts the event's view model as a sticky ViewModelProviderEvent keyed by its UUID, then
     * starts ModalViewActivity for that id and modal class. The post comes first so the view model
     * is on the bus when the modal registers; request code 0 routes its result back to
     * onActivityResult.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowModalViewEvent(ShowModalViewEvent event) {
        UUID viewModelId = event.getViewModelIdentifier();
        ViewModelProviderEvent modalViewEvent = new ViewModelProviderEvent(event.getViewModel(), viewModelId);

        Intent intent = ModalViewActivity.createIntent(this, viewModelId, event.getModalClass());
        eventBus.postSticky(modalViewEvent);
        startActivityForResult(intent, 0);
    }

    /**
     * The older modals (a {@link ModalArg}, such as the consumable ordering) open from these
     * screens as from the older ones (activity.BaseActivity).
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowModalViewEvent(ModalArg modalArg) {
        // Same handoff as the event variant, but started without a request code, so no result from
        // this modal returns to onActivityResult.
        eventBus.postSticky(new ViewModelProviderEvent(modalArg.getModal(), modalArg.getUuid()));
        startActivity(ModalViewActivity.createIntent(this, modalArg.getUuid(), ModalViewActivity.class));
    }

    /**
     * Starts an activity for the {@link Intent} from {@link #createPdfViewIntent(File)}.
     * Shows an error dialog if no PDF reader is available.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowPDFEvent(ShowPdfEvent event) {
        try {
            // ActivityNotFoundException here means no app handles application/pdf; it is turned
            // into an error dialog posted on the bus.
            startActivity(createPdfViewIntent(event.getFile()));
        } catch (ActivityNotFoundException activityNotFoundException) {
            Error error = Error.fromInternalCode(InternalErrorCode.NO_PDF_READER_ON_DEVICE, resourceProvider);
            eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
        }
    }

    /**
     * Forwards a discovered appliance to the discovery presenter. It passes when the presenter
     * exists and either the screen is visible, or Bluetooth discovery is enabled and the result is
     * Bluetooth or TLS. Example: hidden screen, discovery enabled, result neither Bluetooth nor
     * TLS, only a debug log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowPairingPopupEvent(ShowPairingPopupEvent event) {
        HomeApplianceDiscoveryResult homeApplianceDiscoveryResult = event.getDiscoveryResult();

        if (discoveryHandler == null || (!isScreenVisible() && !(isBluetoothDiscoveryEnabled() && (homeApplianceDiscoveryResult.isBluetooth() || homeApplianceDiscoveryResult.isTls())))) {
            LOG.debug("The discoveryHandler is null");
        } else {
            discoveryHandler.onHomeApplianceFound(event.getDiscoveryResult());
        }
    }

    /**
     * With the CIAM registration toggle on, the rollout phase is fetched and chooses between
     * browser registration and the in-app registration modal; a failed request also falls back to
     * the modal. With the toggle off the modal is shown at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowRegistrationEvent(ShowRegistrationEvent event) {
        if(featureToggles.isEnabled(FeatureToggle.CIAM_REGISTRATION)) {
            restClient.getCiamRolloutPhase()
                    .done(ciamRolloutPhaseRestData -> onCiamRolloutPhaseReceived(event, ciamRolloutPhaseRestData))
                    .fail(error -> onCiamRolloutPhaseFailed(error));
        } else {
            showRegistrationModal();
        }
    }

    /**
     * This method is registered via {@link ShowTimePickerEvent }.
     * It creates a new {@link TimePickerDialog} with the listener, hour, minute and format of the event and shows it.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowTimePickerEvent(ShowTimePickerEvent event) {
        // Hour, minute and 24-hour format come from the event, and the event's listener receives
        // the chosen time.
        TimePickerDialog timePicker = new TimePickerDialog(this, event.getListener(),
            event.getHour(), event.getMinute(), event.is24Hour());

        timePicker.show();
    }

    /**
     * Starts the activity.
     * Without handling the result: startActivity
     * With handling the result: startActivityForResult with the request code
     *
     * @param event event data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartActivityEvent(StartActivityEvent event) {
        LOG.debug("handleStartActivityEvent with event='{}'", event);
        // A null intent is logged and skipped in startActivityFromIntent; otherwise the flag
        // chooses between a plain start and a start for result.
        startActivityFromIntent(event.getIntent(), event.isHandleActivityOnResult(), event.getRequestCode());
    }

    /**
     * Goes through handleNavigateToDirectionEvent, so a missing NavController or an
     * IllegalStateException during navigation is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartApplianceOnboardingEvent(StartApplianceOnboardingEvent event) {
        handleNavigateToDirectionEvent(new NavigateToDirectionEvent(
            NavGraphDirections.NavDirectionFactory.navigateToApplianceOnboarding(event.getIdentifier(), event.getType(), event.getHomeApplianceDiscoveryResult())));
    }

    /**
     * Navigates to the pairing flow, or to the clean pairing flow if that feature is enabled.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartPairingEvent(StartPairingEvent event) {
        NavController navController = getNavController();
        if (navController == null) {
            LOG.verbose("Received handleStartPairingEvent but no NavController associated with this activity. The event is being ignored.");
            return;
        }
        // The toggle selects both the target pairing graph and which pairing graph
        // clearOverriddenPairingFlow removes from the back stack.
        boolean cleanPairingFlowFlag = featureToggles.isEnabled(FeatureToggle.PAIRING_CLEAN_MODULARISATION);
        boolean onboardingGetWebGuideStep = false;
        final HomeApplianceDiscoveryResult discoveryResult = event.getHomeApplianceDiscoveryResult();

        // Check if GetWebGuide Onboarding step was already shown
        if (discoveryResult == null) {
            // getBackStackEntry throws IllegalArgumentException when the id is not on the back
            // stack, which serves as the not-found branch. The check runs only without a discovery
            // result; with one, the flag stays false and nothing is cleared.
            try {
                // Check if back stack contains GetWebGuide fragment
                navController.getBackStackEntry(R.id.setupGetWebGuideFragment);
                // If yes the step was already shown, so it is not shown again
                onboardingGetWebGuideStep = true;
            } catch (IllegalArgumentException e) {
                // If not, a previous pairing flow that is being overridden is cleared from the back stack.
                clearOverriddenPairingFlow(navController, cleanPairingFlowFlag);
            }
        }

        try {
            if (cleanPairingFlowFlag) {
                // Both branches pass the same five arguments; only the navigation direction
                // differs.
                NavigateKt.navigate(
                    navController,
                    NavGraphDirections.NavDirectionFactory.navigateToCleanPairing(
                        event.getHomeApplianceDiscoveryResult(),
                        event.getVib(),
                        event.getPseudoVib(),
                        event.getSkipDemoAppliances(),
                        // Whether the GetWebGuide step was already shown
                        onboardingGetWebGuideStep
                    )
                );
            } else {
                NavigateKt.navigate(
                    navController,
                    NavGraphDirections.NavDirectionFactory.navigateToPairing(
                        event.getHomeApplianceDiscoveryResult(),
                        event.getVib(),
                        event.getPseudoVib(),
                        event.getSkipDemoAppliances(),
                        // Whether the GetWebGuide step was already shown
                        onboardingGetWebGuideStep
                    )
                );
            }

        } catch (IllegalStateException e) {
            LOG.verbose("Event is being ignored. Tried to navigate to pairingNavGraph \n when following exception occurred: \n {}", e.getMessage());
        }
    }

    //endregion

    //region Life-Cycle Methods
    protected BaseActivity() {
        // A layout id of 0 means the superclass constructor sets no content view, leaving that to
        // the subclass.
        this(0);
    }

    protected BaseActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes are tested before request codes, so a language-change or retry result ends
        // handling even for a login or settings request. Example: a login activity returning
        // RESULT_CODE_LANGUAGE_CHANGE skips handleLoginResult, and pendingLoginRequest stays set.
        if (resultCode == RESULT_CODE_LANGUAGE_CHANGE) {
            handleLanguageChangeNavigation();
            return;
        }

        if (resultCode == REQUEST_CODE_NAVIGATE_RETRY) {
            postDelayedNavigationRetry();
            return;
        }

        if (requestCode == REQUEST_CODE_APP_SETTINGS) {
            // Returning from the app settings screen disconnects the Bluetooth gateway whatever
            // the user changed there.
            bluetoothUseCase.disconnect();
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            handleLoginResult(resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LOG.debug("onCreate {} eventBus={} eventBus.isRegistered={}", this, eventBus, eventBus.isRegistered(this));

        // The theme must be set before super.onCreate. The large theme is used only when font
        // scale is at least 1.5 and the reflow toggle is on; e.g. 1.3 gives AppTheme, 1.5 with the
        // toggle on gives AppThemeFontScaleOver150.
        if (getApplicationContext().getResources().getConfiguration().fontScale < 1.5
                || !featureToggles.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppThemeFontScaleOver150);
        }

        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            //Apply the default value of the subclass
            lockBehaviour = isLockBehaviourEnabled();
        } else {
            //Apply the saved value
            lockBehaviour = savedInstanceState.getBoolean(KEY_SAVED_LOCK_BEHAVIOUR);
            // Restored so a login result arriving in a recreated instance still finds its request
            // data; without it handleLoginResult would see null, null and false.
            pendingLoginRequest = restoreLoginRequestData(savedInstanceState);
        }

        if (lockBehaviour) {
            ScreenOrientation.lockPortraitDefault(this);
        }

        // The permission delegate is not set here but in onResume, and cleared again in onPause.
        permissionsHandler = appComponent.getPermissionsManager();
    }


    @Override
    protected void onPause() {
        super.onPause();

        LOG.debug("onPause {} eventBus={} eventBus.isRegistered={}", this, eventBus, eventBus.isRegistered(this));

        // Unregistering stops every handler of this activity until the next onResume; sticky
        // events posted meanwhile wait for the next register.
        eventBus.unregister(this);
        //the permission Handler set the Activity as a delegate for all permission responses in #onResume, therefore #onPause removes this assign.
        permissionsHandler.setDelegate(null);

        if (discoveryHandler != null) {
            //dismiss alert box on activity pause
            discoveryHandler.dismissAlerts();
        }
        //remove all data-bindings of this Activity.
        bindingsHandler.unbindAll();

        // The analytics session reset and the tracking pause hook run on every pause, paired with
        // clearData and onLifecycleResume in onResume.
        sessionTracker.reset();
        adjustTrackingManager.onLifecyclePause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the PermissionManager can match the request code it used
        // through requestSystemPermissions.
        permissionsHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        LOG.debug("onResume {} eventBus={} eventBus.isRegistered={}", this, eventBus, eventBus.isRegistered(this));
        analyticsTracker.clearData();
        adjustTrackingManager.onLifecycleResume();

        // The previous locale is read before being overwritten, and the new one is stored first,
        // so each change is acted on once. On first run the stored value is null and nothing
        // happens. Example: stored de_DE, current en_US, so account data is cleared and, if
        // visible, the back stack reset.
        String lastLocale = keyValueStore.readString(KEY_SAVED_LOCALE);
        String currentLocale = resourceProvider.getCurrentLocale().toString();
        keyValueStore.putString(KEY_SAVED_LOCALE, currentLocale);

        // Set before the language check and bus registration, so permission callbacks reach this
        // activity for as long as it is resumed.
        permissionsHandler.setDelegate(this);

        if (lastLocale != null && !lastLocale.equals(currentLocale)) {
            LOG.warn("Language change detected. Restart app components.");
            appComponent.clearAccountData();
            if (isScreenVisible()) {
                handleLanguageChangeNavigation();
            }
        }

        // The WifiManager is taken from the application context, and the new presenter replaces
        // the one from the previous resume.
        Context appContext = Application.getInstance().getApplicationContext();
        WifiManager systemService = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        discoveryHandler = new SapDiscoveryPresenter(resourceProvider, loginManager, trackingUseCase, trackStateUC, eventBus, systemService, bindingsHandler);

        // Guarded because EventBus throws when a subscriber registers twice; registering before
        // super.onResume delivers pending sticky events at once, which may show dialogs or
        // navigate.
        if (!eventBus.isRegistered(this)) {
            LOG.debug("eventBus.register {}, eventBus={}", this, eventBus);
            eventBus.register(this);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so both values are in the bundle; a null pendingLoginRequest is
        // stored and restores as null.
        outState.putBoolean(KEY_SAVED_LOCK_BEHAVIOUR, lockBehaviour);

        outState.putParcelable(KEY_SAVED_LOGIN_REQUEST_DATA, pendingLoginRequest);

        super.onSaveInstanceState(outState);
    }
    //endregion

    //region Public Methods

    /**
     * No-op action of the alert dialog shown when no email client is available.
     * @return Unit
     */
    private static Unit emptyUnit() {
        // Kotlin function callbacks must return Unit, so this returns Unit.INSTANCE and has no
        // other effect.
        return Unit.INSTANCE;
    }

    /**
     * On finish behavior
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Pauses and stops this activity and finishes all activities of the task.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCloseApplicationEvent(NoOpEvent event) {
        // onPause and onStop are called directly, so this activity unregisters from the bus and
        // drops its bindings before finishAffinity finishes it and the activities below it in the
        // task.
        onPause();
        onStop();
        finishAffinity();
    }

    /**
     * window dismiss callback
     *
     * @param event event data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDismissAlertViewEvent(DismissAlertViewEvent event) {
        // The alert id must equal the tag given in handleShowAlertViewEvent, which is that event's
        // message.
        String alertId = event.getAlertId();
        dismissAlertFragment(alertId);
    }

    /**
     * Navigates up only in a BottomNavigationActivity that has a NavController; every other
     * activity ignores DismissEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFragmentNavigateUpEvent(DismissEvent event) {
        //Check if this activity is a BottomNavigationActivity. If not, we return here.
        if (!(this instanceof BottomNavigationActivity)) return;
        NavController navController = getNavController();
        if (navController == null) {
            LOG.verbose("Received FragmentNavigateUpEvent but no NavController associated with this activity. The event is being ignored.");
            return;
        }
        navController.navigateUp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestSystemPermissions(@NonNull String[] permissions, int requestCode) {
        // The result comes back through onRequestPermissionsResult, which forwards it to
        // permissionsHandler.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldShowRationale(@NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPermission(@NonNull String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //endregion

    //region Private Methods


    /**
     * Called in {@link #handleLoginEvent(LoginEvent)}
     * Opens the browser for Login
     *
     * @param withRegistration true when user should be prompted to register
     * @param migrationToken   the migration token used for the migration login
     */
    private void startLoginFlow(@Nullable ResultAction resultActionValue, boolean withRegistration, @Nullable String migrationToken) {
        // A null intent means no login intent could be built; the missing-browser error is then
        // posted on the bus and nothing else changes.
        Intent loginFlowIntent = oauthHandler.buildLoginIntent(multihubConfig, withRegistration, migrationToken);

        if (loginFlowIntent != null) {
            // Before leaving for the login activity the HTTP executor is recreated, progress
            // hidden and the proxy token emptied; handleLoginResult restores the stored token on
            // every path except a successful response.
            HttpRequest.recreateExecutor();
            loginManager.hideProgress();
            CommunicationProxy.getInstance().updateAuthToken("");

            // Stored before starting so onSaveInstanceState can keep it if this activity is
            // recreated while the login activity is in front.
            pendingLoginRequest = createLoginRequestData(resultActionValue, migrationToken);
            startActivityForResult(loginFlowIntent, REQUEST_CODE_LOGIN);
        } else {
            ErrorAlertDialogData dialogData = new ErrorAlertDialogData(Error.fromInternalCode(InternalErrorCode.COMPATIBLE_BROWSER_MISSING, resourceProvider));
            eventBus.post(new ShowAlertDialogEvent(dialogData));
        }

    }

    /**
     * Clears pairing flow from BackStack when overriding flow with a new one
     *
     * @param navController takes navcontroller for request
     * @param shouldShowCleanPairing takes the value for the latest overriding flow clean=true/normal=false
     */
    private void clearOverriddenPairingFlow(@NonNull NavController navController, boolean shouldShowCleanPairing) {
        // Only the entry directly below the current one is checked; with no such entry nothing is
        // cleared.
        NavBackStackEntry lastBackStackEntry = navController.getPreviousBackStackEntry();
        if (lastBackStackEntry == null) {
            return;
        }
        // get the pairing graph from the navigation graph
        NavDestination highestPairingDestinationWithCurrentGraphType = navController.getGraph().findNode(
                shouldShowCleanPairing ? R.id.cleanPairingNavGraph : R.id.pairingNavGraph);
        // Get the screen which is overriding the flow
        NavDestination overridingDestination = lastBackStackEntry.getDestination();
        // Iteration visits the graph's direct children; when one has the previous entry's id, the
        // whole pairing graph is popped inclusively. Example: previous entry is a pairing step, so
        // pairingNavGraph and all its steps leave the back stack.
        if (highestPairingDestinationWithCurrentGraphType instanceof NavGraph) {
            for (NavDestination element : ((NavGraph) highestPairingDestinationWithCurrentGraphType)) {
                if (element.getId() == overridingDestination.getId()) {
                    LOG.verbose("stepBaseViewModel ITERATOR we are overriding previous Pairing flow clear it from back stack");
                    LOG.verbose("stepBaseViewModel ITERATOR result:{}", navController.popBackStack(
                        shouldShowCleanPairing ? R.id.cleanPairingNavGraph : R.id.pairingNavGraph, true));
                }
            }
        }
    }

    /**
     * Creates a {@link BaseAlertDialogFragment} from the received {@link ShowAlertViewEvent}.
     * If {@link ShowAlertViewEvent#getHost()} is null then a {@link TextAlertFragment} builder is used.
     * If {@link ShowAlertViewEvent#getError()} is set, title, message and button names are taken from it.
     * The {@link ShowAlertViewEvent#getActions()} callback is set.
     *
     * @param event {@link ShowAlertViewEvent}
     * @return {@link BaseAlertDialogFragment}
     */
    private BaseAlertDialogFragment createAlertView(ShowAlertViewEvent event) {
        // Uses the builder from the event's host if set, otherwise a new text alert builder.
        BaseAlertDialogFragment.BaseAlertBuilder builder = Optional
            .ofNullable(event.getHost())
            .orElseGet(TextAlertFragment.TextAlertFragmentBuilder::new);

        @Nullable Error error = event.getError();
        // Without an error, title, message and buttons come only from what the host builder
        // already holds.
        if (error != null) {
            builder.setTitle(error.getTitle())
                .setMessage(error.getMessageWithCode());

            @Nullable String[] buttonLabels = event.getButtonLabels();
            if (buttonLabels != null) {
                builder.setButtonNames(buttonLabels);
            } else {
                // No labels given: a single button labelled with the error confirm string.
                builder.setButtonNames(new String[]{resourceProvider.getString(R.string.error_alert_confirm_button)});
            }
        }

        BaseAlertDialogFragment alertFragment = builder.build();
        ItemCallback actionCallback = event.getActions();
        if (actionCallback != null) {
            alertFragment.setResultCallback(actionCallback);
        }

        return alertFragment;
    }

    /**
     * Starts the activity. Starts a activity for result or a normal activity
     *
     * @param intent               to start
     * @param waitForActivity      wait for activity to result
     * @param activityIntentId     request code for the result
     */
    private synchronized boolean startActivityFromIntent(Intent intent, boolean waitForActivity, int activityIntentId) {
        // Synchronized on this activity; it returns false only for a null intent and true after
        // any start.
        LOG.debug("syncStartActivity with intent='{}' handleActivityOnResult='{}' requestCode='{}'", intent, waitForActivity, activityIntentId);
        if (intent == null) {
            LOG.info("Cannot start Activity without intent");
            return false;
        }

        ComponentName componentName = intent.getComponent();

        if (componentName != null) {
            LOG.verbose("Starting new Intent {}", componentName.getClassName());
        }
        if (waitForActivity) {
            // The ActivityCompat variant with null options; the result comes to onActivityResult
            // with activityIntentId as request code.
            ActivityCompat.startActivityForResult(this, intent, activityIntentId, null);
        } else {
            startActivity(intent);
        }
        return true;
    }

    /**
     * Creates a dial intent for the given phone number
     *
     * @return the dial intent or null if it cannot be created (e.g. telephony service unavailable)
     */
    @Nullable
    private Intent createDialIntent(String number) {
        // No telephony service means null, and the caller only logs.
        if (((TelephonyManager) getSystemService(TELEPHONY_SERVICE)) == null) {
            LOG.verbose("Tried to create a ACTION_DIAL intent but no telephony service was available. Could not create the intent.");
            return null;
        }

        // Only surrounding whitespace is removed; e.g. " 123 45 " becomes tel:123 45, with the
        // inner space kept.
        String telUri = "tel:" + number.trim();

        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse(telUri));
        return dialIntent;
    }

    /**
     * Creates an intent for the given PDF File object
     *
     * @param file pdf file to be opened
     * @return intent to show a PDF file externally
     */
    private Intent createPdfViewIntent(File file) {
        Intent externalPdfViewer = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the external viewer open the content URI built below.
        externalPdfViewer.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus .fileprovider and must match a FileProvider
        // declared for this app; a file outside the paths it shares makes getUriForFile throw
        // IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
        externalPdfViewer.setDataAndType(fileUri, "application/pdf");
        return externalPdfViewer;
    }

    /**
     * Hide the alert fragment
     *
     * @param alertId Identify the alert to dismiss
     */
    private void dismissAlertFragment(String alertId) {
        // Looks up the fragment by tag in the support fragment manager; with no fragment under
        // that tag nothing happens.
        BaseAlertDialogFragment fragment = (BaseAlertDialogFragment) getSupportFragmentManager().findFragmentByTag(alertId);

        if (fragment != null) fragment.dismiss();
    }

    private void postDelayedNavigationRetry() {
        // onActivityResult runs before onResume, while this activity is not yet registered on the
        // bus; the navigation event is posted 100 ms later on the main looper instead of at once.
        mainHandler.postDelayed(this::navigateToIntegratedServices, 100L);
    }

    private void handleLoginResult(int resultCode, @Nullable Intent data) {
        // Request data is read and cleared before branching, so each login result uses it once;
        // with no stored request the values are null, null and false.
        String migrationToken = pendingLoginRequest != null ? pendingLoginRequest.getMigrationToken() : null;
        String resumeActionHandler = pendingLoginRequest != null ? pendingLoginRequest.getResumeActionHandler() : null;
        boolean resetNavigation = pendingLoginRequest != null && pendingLoginRequest.isResetNavigation();
        pendingLoginRequest = null;

        if (resultCode == RESULT_CODE_BROWSER_MISSING) {
            // The browser-missing result shows its error sticky and then still runs the token
            // restore below.
            showBrowserMissingAlert();
        } else if (data != null) {
            logOAuthResponseExtras(data);

            AuthorizationResponse oauthResponse = AuthorizationResponse.fromIntent(data);
            AuthorizationException oauthException = AuthorizationException.fromIntent(data);

            // A successful response returns early and skips the token restore below; an exception,
            // or neither object, falls through to it.
            if (oauthResponse != null) {
                handleAuthResponse(resumeActionHandler, resetNavigation, oauthResponse);
                return;
            } else if (oauthException != null) {
                handleAuthException(migrationToken, oauthException);
            } else {
                LOG.debug("OAuthResponse and OAuthException are null");
            }
        }

        // Restores the token of the stored account, which startLoginFlow blanked in the proxy; a
        // null token leaves the proxy with the empty value.
        loginManager.onLoginStarted();
        String token = AccountUtils.getAuthToken(loginManager.getAccount(), preferencesStore, AppBootstrapper.getInstance().getApplianceService().getErrors(), AppBootstrapper.getInstance().getApplianceService());
        if (token != null) {
            CommunicationProxy.getInstance().updateAuthToken(token);
        }
    }

    private static void onNavigateDirectionResult(
        Function1<Object, Unit> callback,
        LiveData<Object> liveData,
        Observer<Object>[] observers,
        SavedStateHandle savedStateHandle,
        Object result) {
        LOG.warn("handleNavigateToDirectionEvent result callback:{}", result);
        // The callback runs for the first value only, because the observer is removed right after.
        callback.invoke(result);

        liveData.removeObserver(observers[0]); // only invoke once
        // Removes the stored value so a later observer of the same key on this entry does not
        // receive it again.
        savedStateHandle.remove("navigate_to_direction_event_result_key");
    }


    private void navigateToIntegratedServices() {
        // The settings page is passed as the enum ordinal, so reordering ProfileSettingsType
        // changes the number sent. Posted non-sticky, so only a registered activity receives it.
        NavigateToDirectionEvent event = new NavigateToDirectionEvent(
                NavGraphDirections.NavDirectionFactory.navigateToProfileDetailedSettings(ProfileSettingsType.INTEGRATED_SERVICES.ordinal(), null, false));
        eventBus.post(event);
    }

    private @NonNull
    LoginRequestData createLoginRequestData(
            @Nullable ResultAction resultAction,
            @Nullable String migrationToken) {
        // Only Ignore resets navigation, and only ResumeWithActionHandler carries a handler
        // string; a null action gives false and null. Example: ResumeWithActionHandler with
        // handler h and token t gives (false, h, t).
        boolean resetNavigation = resultAction instanceof ResultAction.Ignore;
        String resumeActionHandler = null;
        if (resultAction instanceof ResultAction.ResumeWithActionHandler) {
            resumeActionHandler = ((ResultAction.ResumeWithActionHandler) resultAction).getActionHandler();
        }
        return new LoginRequestData(resetNavigation, resumeActionHandler, migrationToken);
    }

    private void handleLanguageChangeNavigation() {
        // A modal passes the change up: it returns RESULT_CODE_LANGUAGE_CHANGE to the activity
        // that started it, whose onActivityResult calls this method again.
        if (this instanceof ModalViewActivity) {
            setResult(RESULT_CODE_LANGUAGE_CHANGE);
            finish();
        } else {
            NavController navController = getNavController();
            if (navController == null) {
                LOG.verbose("Received navigateOnLanguageChange, but no NavController associated with this activity. The event is being ignored.");
                return;
            }
            NavDestination currentDestination = navController.getCurrentDestination();
            // On the onboarding steps screen only the top entry is popped; anywhere else the stack
            // returns to home.
            if (currentDestination != null && currentDestination.getId() == R.id.onboardingStepsFragment) {
                navController.popBackStack();
            } else {
                navController.popBackStack(R.id.homeFragment, false);
            }
        }
    }

    private void handleAuthException(@Nullable String migrationToken, AuthorizationException oauthException) {
        // A non-null migration token flags a migration login, and errors the handler reports go to
        // showOauthError. The response cache is cleared only when the call returns true.
        boolean handleError = oauthHandler.isIgnorableError(
            oauthException,
            migrationToken != null,
            this::showOauthError
        );

        if (handleError) {
            HttpRequest.clearResponseCache();
        }
    }

    private Unit showOauthError(@Nullable Error error) {
        // A null error shows nothing; the method returns Unit for the Kotlin callback either way.
        if (error != null) {
            eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
        }

        return Unit.INSTANCE;
    }

    private void handleAuthResponse(@Nullable String resumeActionHandler, boolean resetNavigation, @NonNull AuthorizationResponse oauthResponse) {
        // Clears cached HTTP responses before completeLogin, which reports back with a nullable
        // error to onOauthLoginResult along with the reset flag and resume handler of the request.
        HttpRequest.clearResponseCache();
        oauthHandler.completeLogin(
            oauthResponse,
            daoManager,
            restClient,
            loginManager,
            trackingUseCase,
            multihubConfig,
            adjustTrackingManager,
            (error) -> onOauthLoginResult(resetNavigation, resumeActionHandler, error)
        );
    }

    /**
     * shouldShowLogin receives the request's resetNavigation flag. On success a reset wins over a
     * resume handler: it pops to home without the login dialog (ShowLoginEvent(false)); otherwise
     * the handler string is parsed as a URI and run by the notification action router.
     */
    private Unit onOauthLoginResult(boolean shouldShowLogin, String resumeActionHandler, @Nullable Error error) {
        if (error != null) {
            ErrorAlertDialogData errorAlertDialogData = new ErrorAlertDialogData(error);
            eventBus.post(new ShowAlertDialogEvent(errorAlertDialogData));
        } else {
            if (shouldShowLogin) {
                handleResetAppNavigationEvent(new ShowLoginEvent(false));
            } else if( null != resumeActionHandler ) {
                Uri callbackUri = Uri.parse(resumeActionHandler);
                notificationActionHandler.executeUri(callbackUri);
            }
        }

        return Unit.INSTANCE;
    }

    private @Nullable LoginRequestData restoreLoginRequestData(@NonNull Bundle savedInstanceState) {
        // API 33 adds the typed getParcelable; older levels use the untyped, deprecated one. Both
        // return null when the key is absent.
        if (Build.VERSION.SDK_INT >= 33 /* Build.VERSION_CODES.TIRAMISU */) {
            return savedInstanceState.getParcelable(
                            KEY_SAVED_LOGIN_REQUEST_DATA,
                            LoginRequestData.class);
        } else {
            @SuppressWarnings("deprecation")
            LoginRequestData deprecated =
                    savedInstanceState.getParcelable(
                            KEY_SAVED_LOGIN_REQUEST_DATA);
            return deprecated;
        }
    }

    private void logOAuthResponseExtras(@NonNull Intent data) {
        if (data.getExtras() != null) {
            for (String key : data.getExtras().keySet()) {
                // Values are not logged as they may contain authorization data
                LOG.warn("OAuthResponse data.getExtras() key:{}", key);
            }
        }
    }

    private Unit onBtLocationPermissionResult(BtLocationPermissionResult result) {
        // OPEN_SETTINGS opens this app's details settings with REQUEST_CODE_APP_SETTINGS, whose
        // return disconnects the gateway in onActivityResult; GRANTED disconnects right away; any
        // other result does nothing.
        if (result == BtLocationPermissionResult.OPEN_SETTINGS) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS, null);
        } else if (result == BtLocationPermissionResult.GRANTED) {
            bluetoothUseCase.disconnect();
        }
        return Unit.INSTANCE;
    }

    private void onCiamRolloutPhaseReceived(ShowRegistrationEvent event, CiamRolloutPhaseRestData ciamRolloutPhaseRestData) {
        // Only USER_CIAM_ENABLED for anonymous users starts the browser login with registration;
        // every other phase shows the in-app modal.
        if (ciamRolloutPhaseRestData.getAnonymousUserPhase() == CiamRolloutPhaseRestData.AnonymousUserPhase.USER_CIAM_ENABLED) {
            startLoginFlow(event.getResultAction(), true, null);
        } else {
            showRegistrationModal();
        }
    }

    private void onCiamRolloutPhaseFailed(Error error) {
        // The failure is logged with its code and falls back to the registration modal, so the
        // user can still register.
        LOG.info("Obtaining the CIAM Rollout Phase failed: {}", error.getMessageWithCode());
        showRegistrationModal();
    }

    private void showRegistrationModal() {
        // A fresh UUID links the sticky view model event to the modal activity started for it.
        UUID viewModelIdentifier = UUID.randomUUID();
        RegistrationFlowViewModel viewModel = RegistrationFlowViewModel.create(
                getApplicationContext(),
                daoManager,
                resourceProvider,
                eventBus,
                appComponent.getLocalization(),
                appComponent.getRestClient(),
                appComponent.getMultiHubManager(),
                appComponent.getFileManager(),
                trackPageUC,
                trackingUseCase,
                trackStateUC,
                preferencesStore);

        ViewModelProviderEvent viewModelProviderEvent = new ViewModelProviderEvent(viewModel, viewModelIdentifier);
        Intent intent = ModalViewActivity.createIntent(this, viewModelIdentifier, ModalViewActivity.class);
        // Posted sticky before startActivity so the modal finds the view model when it registers;
        // started without a request code, so no result returns here.
        eventBus.postSticky(viewModelProviderEvent);
        startActivity(intent);
    }

    /**
     * Shows the passed {@link BaseAlertDialogFragment} with the fragment manager and a unique alert Id
     *
     * @param alertFragment The alert-Fragment to show
     * @param alertId       The alert-Id used as the fragment tag
     */
    private void showFragmentAlert(BaseAlertDialogFragment alertFragment, String alertId) {
        // The alert id becomes the fragment tag passed to DialogUtils.showFragmentIfNotShown with
        // the support fragment manager.
        DialogUtils.showFragmentIfNotShown(alertFragment, alertId, getSupportFragmentManager());
    }

    private void showBrowserMissingAlert() {
        ErrorAlertDialogData errorAlertDialogData = new ErrorAlertDialogData(Error.fromInternalCode(InternalErrorCode.COMPATIBLE_BROWSER_MISSING, resourceProvider));
        // Posted sticky, unlike the same error in startLoginFlow: the login result arrives in
        // onActivityResult while this activity is unregistered, and sticky delivery lets it show
        // on the next register.
        eventBus.postSticky(new ShowAlertDialogEvent(errorAlertDialogData));
    }

    //endregion


}
