/*
 * Builds the hint notifications for one appliance screen as a list of observables, each mapping
 * view model property streams to a notification while its condition holds and to null otherwise.
 * getNotifications puts the five general hints (cloud and local connecting, not connected,
 * favorites sort order, onboarding restart) first, appends whatever getNotificationObservables
 * returns, and merges them with ObservableUtils.combineToList. Subclasses compose their list from
 * the protected builders such as childLock, closeDoor or remoteControlInactive. Every notification
 * goes through createNotification, except the onboarding one, which takes type and identifier from
 * the model. Hints that need the optional model or favorites collaborators fall back to a stream
 * of a single null when the constructor left them unset.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import appliancetype.ApplianceTypeChecks;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState;
import com.telvivel.welvirix.app.btm_gateway.usecases.GetBtmBtStateUC;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationAction2;
import com.telvivel.welvirix.app.notifications.NotificationActionImpl;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationImpl;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.NotificationSource;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting;
import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.shared.analytics.data.ActionEvent;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.List;
import java.util.Map;

import app.toggles.FeatureToggleChecker;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import rx.Observable;

/**
 * Base class for appliance hint notifications. Each observable emits a notification while its
 * condition holds, and null otherwise. Subclasses add their own observables through
 * getNotificationObservables.
 */
public abstract class HomeApplianceNotificationProvider2<T extends HomeApplianceViewModel> implements NotificationsSource {
    /**
     * Lazy, so the use case is resolved only when a BTM appliance first needs its state.
     */
    private final Lazy<GetBtmBtStateUC> getBtmGwStateUC = KoinJavaComponent.inject(GetBtmBtStateUC.class);
    /**
     * Resolved only inside getSortOrderNotification, and only after the model and favorites checks
     * pass, so appliances without the sort order setting never look up the toggle checker.
     */
    private final Lazy<FeatureToggleChecker> featureToggles = KoinJavaComponent.inject(FeatureToggleChecker.class);

    /**
     * Resolves every title, description and action label. Strings are read when a notification is
     * built, not when the provider is made.
     */
    protected final ResourceHelper resourceHelper;
    /**
     * Supplies the property streams and the connection state the hints watch, and the type,
     * identifier and tracking data stamped into notifications and actions.
     */
    protected final T viewModel;
    /**
     * Gives the favorite programs of one appliance. When null, the sort order hint is replaced by
     * a single null.
     */
    @Nullable
    protected final FavoriteProgramsProvider favoriteProgramsProvider;
    /**
     * Must be non-null, together with favoriteProgramsProvider, before getSortOrderNotification
     * builds its combined stream. The code here only checks it for null.
     */
    @Nullable
    protected final FavoritesSorting favoritesSortingManager;
    /**
     * Builds the URIs that action buttons open: appliance type, status, context detail, feature
     * value and BTM state targets.
     */
    @NonNull
    protected final NotificationUriBuilder notificationActionUtilsProvider;
    /**
     * Gates the BTM Bluetooth state, the sort order hint and the onboarding hint. Its appliance
     * information gives the group, identifier, type and restart flag.
     */
    @Nullable
    protected final ApplianceModel homeApplianceModel;

    /**
     * Without a model or favorites collaborators, the sort order, onboarding and BTM Bluetooth
     * hints never show.
     */
    protected HomeApplianceNotificationProvider2(ResourceHelper resourceHelper, T viewModel,
                                                @NonNull NotificationUriBuilder notificationActionUtilsProvider) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
        // Only the URI builder is taken from the caller here, so subclasses using this constructor
        // get just the connection hints and their own hints.
        homeApplianceModel = null;
        this.favoriteProgramsProvider = null;
        this.favoritesSortingManager = null;
        this.notificationActionUtilsProvider = notificationActionUtilsProvider;
    }

    /**
     * Suits callers that have the model and favorites but no URI builder of their own. The null
     * checks in the hint methods still apply to each optional argument separately.
     */
    protected HomeApplianceNotificationProvider2(ResourceHelper resourceHelper, T viewModel,
                                                @Nullable ApplianceModel homeApplianceModel,
                                                @Nullable FavoriteProgramsProvider favoriteProgramsProvider,
                                                @Nullable FavoritesSorting favoritesSortingManager) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
        this.homeApplianceModel = homeApplianceModel;
        this.favoriteProgramsProvider = favoriteProgramsProvider;
        this.favoritesSortingManager = favoritesSortingManager;
        // This constructor always uses the default action utils provider.
        this.notificationActionUtilsProvider = new NotificationActionUris();
    }

    /**
     * The only constructor where every collaborator, including the URI builder, comes from the
     * caller.
     */
    protected HomeApplianceNotificationProvider2(ResourceHelper resourceHelper, T viewModel,
                                                @Nullable ApplianceModel homeApplianceModel,
                                                @Nullable FavoriteProgramsProvider favoriteProgramsProvider,
                                                @Nullable FavoritesSorting favoritesSortingManager,
                                                @NonNull NotificationUriBuilder notificationActionUtilsProvider) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
        this.homeApplianceModel = homeApplianceModel;
        this.favoriteProgramsProvider = favoriteProgramsProvider;
        this.favoritesSortingManager = favoritesSortingManager;
        this.notificationActionUtilsProvider = notificationActionUtilsProvider;
    }

    /**
     * Shows only while connecting over the cloud. connectingLocal covers local connections, and
     * other connection types get no connecting hint.
     */
    private Observable<AppNotification> connectingCloud() {
        // combineLatest waits until both isConnecting and the connection type have emitted, then
        // recomputes on each change of either. For example, connecting over CLOUD yields this
        // hint; if the type then turns LOCAL, this stream emits null and connectingLocal emits its
        // own hint.
        return Observable.combineLatest(
                        viewModel.isConnecting(),
                        viewModel.getHomeApplianceConnectionType(),
                        (isConnecting, connectionType) -> isConnecting && connectionType == ConnectionType.CLOUD
                                ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_CONNECTING_CLOUD",
                                resourceHelper.getString(R.string.hint_appliances_connecting_cloud_title),
                                resourceHelper.getString(R.string.hint_appliances_connecting_cloud),
                                NotificationLevel.INFO,
                                CollectionUtils.listOf())
                                : null);
    }

    /**
     * Mirrors connectingCloud with the LOCAL type and its own id and strings. For any one pair of
     * values at most one of the two streams is non-null, because the type cannot equal both.
     */
    private Observable<AppNotification> connectingLocal() {
        return Observable.combineLatest(
                        viewModel.isConnecting(),
                        viewModel.getHomeApplianceConnectionType(),
                        (isConnecting, connectionType) -> isConnecting && connectionType == ConnectionType.LOCAL
                                ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_CONNECTING_LOCAL",
                                resourceHelper.getString(R.string.hint_appliances_connecting_local_title),
                                resourceHelper.getString(R.string.hint_appliances_connecting_local),
                                NotificationLevel.INFO,
                                CollectionUtils.listOf())
                                : null);
    }

    // Emits null for appliances without BTM support
    private Observable<BtmBtState> getBtmBtStateObservable() {
        // Both the constructor without a model and a model without BTM support end up in the null
        // branch below.
        if (homeApplianceModel != null && ApplianceTypeChecks.isBtmGroup(homeApplianceModel.getApplianceInformation().getHomeApplianceGroup())) {
            // The first getValue call resolves the use case through Koin. Each call of this method
            // returns a new observeBtmBtState stream, so notConnected and btmBtStatusNotification
            // each get their own.
            return getBtmGwStateUC.getValue().observeBtmBtState();
        }

        // RxUtils-free plain RxJava 1 allows null items, so this emits a single null rather than
        // completing empty.
        return Observable.just(null);
    }

    /**
     * The order here is the order of the first five entries in getNotifications. Each call builds
     * fresh observables, so the null checks on the collaborators run again every time.
     */
    private List<Observable<AppNotification>> getGeneralNotifications() {
        return CollectionUtils.listOf(
                connectingCloud(),
                connectingLocal(),
                notConnected(),
                getSortOrderNotification(),
                getResumeOnboardingObservable()
        );
    }

    private Observable<AppNotification> getResumeOnboardingObservable() {
        // Without a model, the onboarding hint can never show.
        if (homeApplianceModel == null) {
            // A single null keeps a slot for this hint in the combined list while saying there is
            // nothing to show.
            return Observable.just(null);
        }

        // The appliance information tells whether the onboarding was left unfinished and can be
        // restarted.
        return homeApplianceModel.getApplianceInformation().observeRestartRequired().map(isOnboardingUnfinished -> {
                    // The condition must be TRUE. A null value hides the hint.
                    if (Boolean.TRUE.equals(isOnboardingUnfinished)) {
                        // The identifier and type come from the model, not the view model, as
                        // createNotification would use.
                        String ha = homeApplianceModel.getApplianceInformation().getIdentifier();
                        // The type is both the notification's type and the format argument of its
                        // title and description.
                        String haType = homeApplianceModel.getApplianceInformation().type();

                        // Restart opens the appliance type URI for this identifier and type, and
                        // sends the Restart tracking event with the view model's context data when
                        // tapped.
                        NotificationAction2 restartOnboarding =
                                NotificationActionImpl.createActionWithParameters(resourceHelper.getString(R.string.restart_onboarding_notification_restart_label),
                                        notificationActionUtilsProvider.applianceTypeUri(ha, haType),
                                        null, 0, null,
                                        trackingEvent("Tap.Notification.Onboarding.Restart", viewModel.getContextDataForTracking()));

                        // Hide points to the appliance status URI, and sends its own Hide tracking
                        // event.
                        NotificationAction2 hide =
                                NotificationActionImpl.createActionWithParameters(resourceHelper.getString(R.string.restart_onboarding_notification_hide_label),
                                        notificationActionUtilsProvider.applianceStatusUri(ha),
                                        null, 0, null,
                                        trackingEvent("Tap.Notification.Onboarding.Hide", viewModel.getContextDataForTracking()));

                        // The factory is called directly because createNotification takes type and
                        // identifier from the view model.
                        return NotificationImpl.create(
                                "NOTIFICATION_RESTART_APPLIANCE_ONBOARDING",
                                NotificationSource.HOME_APPLIANCE,
                                haType,
                                ha,
                                resourceHelper.getFormattedString(R.string.restart_onboarding_notification_title, haType),
                                resourceHelper.getFormattedString(R.string.restart_onboarding_notification_description, haType),
                                NotificationLevel.INFO,
                                NotificationScope.LOCAL,
                                CollectionUtils.listOf(restartOnboarding, hide),
                                NotificationOrigin.APP,
                                null, null
                        );
                    }

                    // Reached for false and for null, so an unknown restart flag hides the hint.
                    return null;
                }
        );
    }

    private Observable<AppNotification> getSortOrderNotification() {
        // The sort order hint applies only to appliances that expose this setting key.
        if (homeApplianceModel != null && homeApplianceModel.getApplianceModel().hasProperty("BSH.Common.Setting.Favorites.SortOrder")) {
            // The identifier is read once, when the observable is built. The stream does not
            // follow a later change of identifier.
            final String haIdentifier = viewModel.getHomeApplianceIdentifier();

            // With a missing identifier or a missing favorites collaborator, no hint is shown. The
            // first constructor always leaves the favorites collaborators null.
            if (haIdentifier == null || favoriteProgramsProvider == null || favoritesSortingManager == null) {
                // Also reached when the identifier is still null, which would otherwise go into
                // the favorites lookup and the context detail URI.
                return Observable.just(null);
            }

            // Recomputes whenever the toggle or the favorites list changes. For example, toggle on
            // with favorites of size 3 gives the hint; removing two favorites gives size 1 and the
            // stream emits null.
            return Observable.combineLatest(
                    featureToggles.getValue().observeToggle(FeatureToggle.FAVORITES_SORTING),
                    favoriteProgramsProvider.getFavoriteProgramsForAppliance(haIdentifier),
                    (isSortingEnabled, favoritePrograms) -> {
                        // Sorting needs the toggle on and at least two favorites, since a single
                        // favorite has nothing to reorder.
                        if (isSortingEnabled && favoritePrograms.size() > 1) {
                            // The action deep-links into the settings context of this appliance,
                            // at the SortOrder setting key checked above.
                            final NotificationAction2 linkAction = NotificationActionImpl.createAction(
                                    resourceHelper.getString(R.string.settings_favorites_sortorder_notification_primary_acton_button_title),
                                    notificationActionUtilsProvider.contextDetailUri(haIdentifier, viewModel.getHomeApplianceType(),
                                            "settings",
                                            "BSH.Common.Setting.Favorites.SortOrder"),
                                    null, 0);

                            return createNotification(
                                    "NOTIFICATION_FAVORITES_SORT_ORDER",
                                    resourceHelper.getString(R.string.settings_favorites_sortorder_notification_title),
                                    resourceHelper.getString(R.string.settings_favorites_sortorder_notification_description),
                                    NotificationLevel.INFO,
                                    CollectionUtils.listOf(linkAction)
                            );
                        }
                        // Reached when the toggle is off or there are zero or one favorites.
                        return null;
                    }
            );
        }

        // Appliances without a model, or whose model lacks the SortOrder property, never get this
        // hint.
        return Observable.just(null);
    }

    /**
     * Emits the not connected hint only while the appliance is neither connected nor in an error
     * state and the Bluetooth state allows it.
     */
    private Observable<AppNotification> notConnected() {
        // combineLatest waits for all four sources. Worked case: not connected, no appliance
        // error, service state not ERROR, Bluetooth state null gives true and a hint. The same
        // values with the state BT_OFF give false, and btmBtStatusNotification shows its Bluetooth
        // hint instead.
        return Observable.combineLatest(
                        viewModel.isConnected(),
                        viewModel.isInErrorState(),
                        viewModel.serviceState().observe(),
                        getBtmBtStateObservable(),
                        (isConnected, isInErrorState, serviceState, state) ->
                                !isConnected
                                        && !isInErrorState
                                        && !ServiceState.ERROR.equals(serviceState)
                                        && (state == null || BtmBtState.BT_ON.equals(state))
                )
                .map(showNotConnectedHint -> {
                    // The hint is suppressed while the appliance or the service is in an error
                    // state, so that only the error hints show. For appliances that are not BTM,
                    // the state is null and the Bluetooth condition is skipped. For BTM
                    // appliances, the state must be BT_ON. Any other state is covered by
                    // btmBtStatusNotification.
                    AppNotification notification = null;

                    // Stays null when the combined condition is false, which clears the hint.
                    if (showNotConnectedHint) {
                        // Picks one of two descriptions.
                        @StringRes int descriptionId;

                        // This decides the description from the connectivity, not from
                        // isBtmAppliance. The Bluetooth gate in getBtmBtStateObservable uses
                        // isBtmAppliance.
                        if (homeApplianceModel != null && ApplianceTypeChecks.isBtmGroup(homeApplianceModel.getApplianceInformation().getHomeApplianceGroup())) {
                            // BTM appliances get a description of their own.
                            descriptionId = R.string.hint_btm_appliance_no_connection_description;
                        } else {
                            // Every other appliance, including a provider without a model, gets
                            // the generic text.
                            descriptionId = R.string.hint_appliance_no_connection;
                        }

                        // Both variants share the id and title, so they are one hint and only the
                        // description changes.
                        notification = createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_NOT_CONNECTED",
                                resourceHelper.getString(R.string.hint_appliance_no_connection_title),
                                resourceHelper.getString(descriptionId),
                                NotificationLevel.INFO,
                                CollectionUtils.listOf());
                    }

                    // Either the hint or null.
                    return notification;
                });
    }

    /**
     * Turns each Bluetooth state of a BTM appliance into a hint with a button. It is not in the
     * general list, so it shows only for subclasses that add it.
     */
    protected Observable<AppNotification> btmBtStatusNotification() {
        return getBtmBtStateObservable()
                .map(btmBtState -> {
                    // This check must stay before the switch, because a switch on a null enum
                    // throws NullPointerException.
                    if (btmBtState == null) {
                        // Non-BTM appliances, including providers without a model, receive null
                        // here on each emission.
                        return null;
                    }

                    @StringRes int title;
                    @StringRes int description;
                    @StringRes int actionButtonTitle;

                    // Each handled state picks a title, a description and a button label.
                    switch (btmBtState) {
                        case BT_OFF:
                            title = R.string.hint_btm_bluetooth_off_title;
                            description = R.string.hint_btm_bluetooth_off_description;
                            actionButtonTitle = R.string.hint_btm_turn_on_bluetooth_action_button_title;
                            break;
                        case LOCATION_SERVICES_OFF:
                            title = R.string.hint_btm_location_off_title;
                            description = R.string.hint_btm_location_off_description;
                            actionButtonTitle = R.string.hint_btm_location_off_action_button_title;
                            break;
                        case NO_BT_PERMISSION:
                            title = R.string.hint_btm_bluetooth_permission_not_granted_title;
                            description = R.string.hint_btm_nearby_permission_not_granted_description;
                            actionButtonTitle = R.string.hint_btm_nearby_permission_action_button_title;
                            break;
                        case NO_LOCATION_PERMISSION:
                            title = R.string.hint_btm_location_permission_not_granted_title;
                            description = R.string.hint_btm_location_permission_not_granted_description;
                            actionButtonTitle = R.string.hint_btm_bt_location_action_button_title;
                            break;
                        // BT_ON and any other state need no Bluetooth hint. For BT_ON,
                        // notConnected covers the missing connection.
                        default:
                            return null;
                    }

                    // The button target comes from btmStateUri with the current state, so each
                    // state opens its own URI.
                    NotificationAction2 action = NotificationActionImpl.createAction(
                            resourceHelper.getString(actionButtonTitle),
                            notificationActionUtilsProvider.btmStateUri(btmBtState),
                            null, 0);

                    // All four Bluetooth states share this id, so they act as one hint whose texts
                    // and action change with the state.
                    return createNotification("NOTIFICATION_BTM_BT_STATE",
                            resourceHelper.getString(title),
                            resourceHelper.getString(description),
                            NotificationLevel.INFO,
                            CollectionUtils.listOf(action));
                });
    }

    /**
     * Combines the door state and the ChildLock setting.
     */
    protected Observable<AppNotification> childLock() {
        // Shows only when the door reports Locked and the ChildLock setting is true at the same
        // time.
        return ObservableUtils.allTrue(
                viewModel.propertyHasValue(
                        "BSH.Common.Status.DoorState",
                        "BSH.Common.EnumType.DoorState.Locked"),
                viewModel.propertyHasValue("BSH.Common.Setting.ChildLock", true)
        ).map(childLock -> Boolean.TRUE.equals(childLock)
                ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_CHILD_LOCK",
                resourceHelper.getString(R.string.hint_child_lock_title),
                resourceHelper.getString(R.string.hint_child_lock),
                NotificationLevel.INFO,
                CollectionUtils.listOf())
                : null);
    }

    /**
     * Callers supply the title and body. The id is the same for every caller.
     */
    protected Observable<AppNotification> closeDoor(@StringRes final int title, @StringRes final int body) {
        // Becomes the close door hint while the door state property has the Open value.
        return viewModel.propertyHasValue(
                "BSH.Common.Status.DoorState",
                "BSH.Common.EnumType.DoorState.Open")
                .map(doorOpen -> Boolean.TRUE.equals(doorOpen)
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_CLOSE_DOOR",
                        resourceHelper.getString(title),
                        resourceHelper.getString(body),
                        NotificationLevel.INFO,
                        CollectionUtils.listOf())
                        : null);
    }

    /**
     * Every notification built here is LOCAL scope and APP origin, with source HOME_APPLIANCE.
     * Type and identifier are taken from the view model at the time of the call.
     */
    protected AppNotification createNotification(@NonNull String id, String headline,
                                              String content, NotificationLevel level,
                                              @NonNull List<NotificationAction2> actions) {
        // The two trailing arguments are always null here and in the onboarding hint.
        return NotificationImpl.create(
                id,
                NotificationSource.HOME_APPLIANCE,
                viewModel.getHomeApplianceType(),
                viewModel.getHomeApplianceIdentifier(),
                headline,
                content,
                level,
                NotificationScope.LOCAL,
                actions,
                NotificationOrigin.APP,
                null, null
        );
    }

    /**
     * The only hint with a disconnect button. It is WARNING level because customer service is
     * connected to the appliance.
     */
    protected Observable<AppNotification> customerServiceConnected() {
        // The disconnect action sends true to the DisconnectCustomerService command of this
        // appliance through featureValueUri.
        return viewModel.propertyHasValue("BSH.Common.Status.CustomerServiceConnected", true)
                .map(cscActive -> Boolean.TRUE.equals(cscActive)
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_CUSTOMER_SERVICE_CONNECTED",
                        resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_title),
                        resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_label),
                        NotificationLevel.WARNING,
                        CollectionUtils.listOf(
                                NotificationActionImpl.createAction(
                                        resourceHelper.getString(R.string.hint_customerserviceconnected_disconnect_button),
                                        notificationActionUtilsProvider.featureValueUri(
                                                viewModel.getHomeApplianceIdentifier(),
                                                "BSH.Common.Command.DisconnectCustomerService",
                                                "true"),
                                        null, 0)))
                        : null);
    }

    /**
     * Offers to revoke customer service access while access is allowed but no session is
     * connected.
     */
    protected Observable<AppNotification> customerServiceConnectionAllowed() {
        // Worked cases for the return expression: connected null and allowed true give the hint;
        // connected false and allowed true give the hint; connected true gives null whatever the
        // allowed value.
        return Observable.combineLatest(
                viewModel.propertyHasValue("BSH.Common.Status.CustomerServiceConnected", true),
                viewModel.propertyHasValue("BSH.Common.Status.CustomerServiceConnectionAllowed", true),
                (isConnected, isConnectionAllowed) -> {
                    // The action and notification are built on every emission, even when the check
                    // below discards them.
                    final NotificationAction2 action = NotificationActionImpl.createAction(
                            resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_disallow_button),
                            notificationActionUtilsProvider.featureValueUri(viewModel.getHomeApplianceIdentifier(),
                                    "BSH.Common.Command.DisallowCustomerServiceConnection",
                                    "true"),
                            null, 0);

                    // Shares the title and label strings with customerServiceConnected, but has
                    // its own id, and its button sends the DisallowCustomerServiceConnection
                    // command.
                    final AppNotification notification = createNotification(
                            "NOTIFICATION_HOME_APPLIANCE_DETAIL_CUSTOMER_SERVICE_CONNECTION_ALLOWED",
                            resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_title),
                            resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_label),
                            NotificationLevel.WARNING,
                            CollectionUtils.listOf(action));
                    // Shows only when the connected status is unknown and connection is allowed,
                    // or when not connected and allowed. Whenever customerServiceConnected shows
                    // its hint, this one returns null, so the two never appear together.
                    return (isConnected != null ? (!isConnected && Boolean.TRUE.equals(isConnectionAllowed)) : Boolean.TRUE.equals(isConnectionAllowed))
                            ? notification
                            : null;
                });
    }

    /**
     * Suggests switching to permanent remote start when the appliance offers it but has not got
     * it.
     */
    protected Observable<AppNotification> enablePermanentRemoteStartNotification() {
        // An unknown level maps to false, so the hint needs a known level that is not
        // PermanentRemoteStart.
        final Observable<Boolean> isPermanentRemoteStartNotAvailable =
                viewModel.propertyHasValue("BSH.Common.Setting.RemoteControlLevel", "BSH.Common.EnumType.RemoteControlLevel.PermanentRemoteStart")
                        .map(hasPermanentRemoteStart -> hasPermanentRemoteStart != null && !hasPermanentRemoteStart);

        // Checks the operation state against the Ready and Inactive values.
        final Observable<Boolean> isOperationStateNotAvailable =
                viewModel.propertyHasValue(
                        "BSH.Common.Status.OperationState",
                        "BSH.Common.EnumType.OperationState.Ready",
                        "BSH.Common.EnumType.OperationState.Inactive");

        // True when RemoteControlStartAllowed has the value false, the case where remote start
        // cannot simply be allowed again.
        final Observable<Boolean> isRemoteStartAllowedNotReactivatable =
                viewModel.propertyHasValue(
                        "BSH.Common.Status.RemoteControlStartAllowed",
                        false);

        // Read once at build time. The cast below expects the property to describe its value with
        // an EnumValueDescription.
        final GenericProperty remoteControlLevelProperty =
                viewModel.getGenericProperty("BSH.Common.Setting.RemoteControlLevel");
        // Without a RemoteControlLevel property this emits false, so the permanent remote start
        // hint never shows.
        final Observable<Boolean> isAdjustableOption = remoteControlLevelProperty != null
                ? ((EnumValueDescription<?>) remoteControlLevelProperty.getValueDescription()).validMembers().observe()
                .map(members -> members.contains("BSH.Common.EnumType.RemoteControlLevel.PermanentRemoteStart"))
                : Observable.just(false);

        // All four conditions must hold: PermanentRemoteStart is a valid member, it is not the
        // current level, RemoteControlStartAllowed is false, and the operation state check holds.
        return ObservableUtils.allTrue(
                        isAdjustableOption,
                        isPermanentRemoteStartNotAvailable,
                        isRemoteStartAllowedNotReactivatable,
                        isOperationStateNotAvailable)
                .map(show -> {
                    // Any emission where one of the four inputs fails maps to null.
                    if (show) {
                        // The deep link opens the RemoteControlLevel setting in this appliance's
                        // settings context.
                        final Uri deeplink = notificationActionUtilsProvider.contextDetailUri(viewModel.getHomeApplianceIdentifier(),
                                viewModel.getHomeApplianceType(),
                                "settings", "BSH.Common.Setting.RemoteControlLevel");

                        // Tapping the button also sends the PermanentRemote Start tracking event
                        // with the view model's context data.
                        final NotificationAction2 action = NotificationActionImpl.createActionWithParameters(
                                resourceHelper.getString(R.string.hint_activate_remote_control_start_action_title),
                                deeplink,
                                null, 0, null, trackingEvent("Tap.PermanentRemote.Start", viewModel.getContextDataForTracking()));

                        // An INFO hint with the single settings action.
                        return createNotification("NOTIFICATION_HOME_APPLIANCE_PERMANENT_REMOTE_START",
                                resourceHelper.getString(R.string.hint_activate_permanent_remote_control_start_title),
                                resourceHelper.getString(R.string.hint_activate_permanent_remote_control_start_description),
                                NotificationLevel.INFO,
                                CollectionUtils.listOf(action));
                    }
                    return null;
                });
    }

    /**
     * This is the only list that reaches consumers. Its contents are fixed each time this method
     * is called.
     */
    @Override
    public Observable<List<AppNotification>> getNotifications() {
        // A new list each call, so appending the subclass observables does not change an earlier
        // result.
        List<Observable<AppNotification>> all = getGeneralNotifications();
        // General notifications come first, then the subclass ones. The list from
        // getGeneralNotifications must accept these additions.
        all.addAll(getNotificationObservables());

        // combineToList merges the per-hint streams into one list stream.
        return ObservableUtils.combineToList(all);
    }

    /**
     * Subclasses can override this and the title to change the text of remoteControlInactive.
     */
    protected String getRemoteControlInactiveMessage() {
        // The default message of remoteControlInactive.
        return resourceHelper.getString(R.string.hint_remote_control_inactive);
    }

    protected String getRemoteControlInactiveTitle() {
        // The default title of remoteControlInactive.
        return resourceHelper.getString(R.string.hint_remote_control_inactive_title);
    }

    /**
     * Shows while a program runs, reading the OperationState property and its Run value.
     */
    protected Observable<AppNotification> keepDoorClosed() {
        // Only TRUE shows the hint; false and null hide it.
        return viewModel.propertyHasValue(
                "BSH.Common.Status.OperationState",
                "BSH.Common.EnumType.OperationState.Run")
                .map(programRunning -> Boolean.TRUE.equals(programRunning)
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_KEEP_DOOR_CLOSED",
                        resourceHelper.getString(R.string.hint_keep_door_closed_title),
                        resourceHelper.getString(R.string.hint_keep_door_closed),
                        NotificationLevel.INFO,
                        CollectionUtils.listOf())
                        : null);
    }

    /**
     * Shows while the appliance reports local control as active.
     */
    protected Observable<AppNotification> localControlActive() {
        // The property must have the value true; any other or unknown value hides the hint.
        return viewModel.propertyHasValue("BSH.Common.Status.LocalControlActive", true)
                .map(localControl -> Boolean.TRUE.equals(localControl)
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_LOCAL_CONTROL_ACTIVE",
                        resourceHelper.getString(R.string.hint_operationstate_localcontrolactive_title),
                        resourceHelper.getString(R.string.hint_operationstate_localcontrolactive),
                        NotificationLevel.INFO,
                        CollectionUtils.listOf())
                        : null);
    }

    /**
     * The one hint in this class at CRITICAL level, shown while the operation state is Error.
     */
    protected Observable<AppNotification> operationStateError() {
        // The same OperationState key as the pause, run and ready checks, with the Error value.
        return viewModel.propertyHasValue(
                "BSH.Common.Status.OperationState",
                "BSH.Common.EnumType.OperationState.Error")
                .map(inError -> Boolean.TRUE.equals(inError)
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_OPERATION_STATE_ERROR",
                        resourceHelper.getString(R.string.hint_operationstate_error_title),
                        resourceHelper.getString(R.string.hint_operationstate_error),
                        NotificationLevel.CRITICAL,
                        CollectionUtils.listOf())
                        : null);
    }

    /**
     * The observables returned here are appended after the general notifications.
     */
    protected abstract List<Observable<AppNotification>> getNotificationObservables();

    /**
     * Callers supply title, body and level. The id is the same for every caller.
     */
    protected Observable<AppNotification> programPaused(@StringRes final int title, @StringRes final int body,
                                                     NotificationLevel notificationLevel) {
        // Shown while the OperationState property has the Pause value. The level is the caller's,
        // unlike the other hints here, which fix their own.
        return viewModel.propertyHasValue(
                "BSH.Common.Status.OperationState",
                "BSH.Common.EnumType.OperationState.Pause")
                .map(paused -> Boolean.TRUE.equals(paused)
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_PROGRAM_PAUSED",
                        resourceHelper.getString(title),
                        resourceHelper.getString(body),
                        notificationLevel,
                        CollectionUtils.listOf())
                        : null);
    }

    /**
     * Warns that remote control is off while the appliance is Ready or Inactive.
     */
    protected Observable<AppNotification> remoteControlInactive() {
        // The second input comes first in the expression. Worked cases: Ready, start allowed true,
        // RemoteControlActive false gives the hint; start allowed false gives no hint; start
        // allowed unknown needs only RemoteControlActive false and Ready or Inactive.
        return Observable.combineLatest(
                        viewModel.propertyHasValue(
                                "BSH.Common.Status.OperationState",
                                "BSH.Common.EnumType.OperationState.Ready",
                                "BSH.Common.EnumType.OperationState.Inactive"),
                        viewModel.propertyHasValue(
                                "BSH.Common.Status.RemoteControlStartAllowed",
                                true),
                        viewModel.propertyHasValue("BSH.Common.Status.RemoteControlActive", false),
                        (isReadyOrInactive, isRemoteStartAllowed, isRemoteActive) ->
                                isRemoteStartAllowed != null
                                        ? (Boolean.TRUE.equals(isRemoteStartAllowed)
                                        && (Boolean.TRUE.equals(isRemoteActive))
                                        && (Boolean.TRUE.equals(isReadyOrInactive)))
                                        : ((Boolean.TRUE.equals(isRemoteActive))
                                        && (Boolean.TRUE.equals(isReadyOrInactive))))
                .map(Boolean.TRUE::equals)
                .map(remoteInactive -> remoteInactive
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_REMOTE_CONTROL_INACTIVE",
                        getRemoteControlInactiveTitle(),
                        getRemoteControlInactiveMessage(),
                        NotificationLevel.WARNING,
                        CollectionUtils.listOf())
                        : null);
    }

    /**
     * Explains why remote start is refused, using the description the view model has for the
     * RemoteControlStartAllowed feature as the body.
     */
    protected Observable<AppNotification> remoteControlStartNotAllowed() {
        // The text is read once, when the observable is built, so later changes to the description
        // are not picked up.
        final String remoteControlStartNotAllowedText =
                viewModel.getFeatureKeyDescription("BSH.Common.Status.RemoteControlStartAllowed");

        // Both must hold: the operation state is Ready or Inactive and RemoteControlStartAllowed
        // is false, the same pair that enablePermanentRemoteStartNotification uses.
        return ObservableUtils.allTrue(
                        viewModel.propertyHasValue(
                                "BSH.Common.Status.OperationState",
                                "BSH.Common.EnumType.OperationState.Ready", "BSH.Common.EnumType.OperationState.Inactive"),
                        viewModel.propertyHasValue(
                                "BSH.Common.Status.RemoteControlStartAllowed",
                                false)
                )
                .map(remoteControlStartNotAllowed -> Boolean.TRUE.equals(remoteControlStartNotAllowed)
                        ? createNotification("NOTIFICATION_HOME_APPLIANCE_DETAIL_REMOTE_START_NOT_ALLOWED",
                        resourceHelper.getString(R.string.hint_remote_control_start_not_allowed_title),
                        remoteControlStartNotAllowedText,
                        NotificationLevel.WARNING,
                        CollectionUtils.listOf())
                        : null);
    }

    /**
     * The analytics event sent when a tracked notification action is tapped.
     */
    private static ActionEvent trackingEvent(final String actionKey, final Map<String, Object> contextData) {
        // A new anonymous event for each action built, holding both arguments as they were passed.
        return new ActionEvent() {
            @Override
            public String getActionKey() {
                // The key that the analytics call receives, such as the onboarding Restart or Hide
                // keys.
                return actionKey;
            }

            @Override
            public Map<String, Object> getCustomContextData() {
                // The same map the caller passed in, so a later change to that map shows here.
                return contextData;
            }
        };
    }
}
