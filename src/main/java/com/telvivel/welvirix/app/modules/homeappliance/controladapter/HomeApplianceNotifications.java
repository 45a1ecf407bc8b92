/*
 * Produces the live list of notifications for one home appliance. It joins three connection
 * streams (cloud connecting, local connecting, not connected) with the streams a subclass returns
 * from getNotificationObservables. It merges them through Observables.combine and drops null
 * entries. Each builder maps one or more view-model property checks to either a Notification or
 * null, so a null means that notification is hidden. Subclasses choose which protected builders to
 * use, and all of them go through createNotification, which fills in the source, the appliance
 * type and identifier, and LOCAL visibility.
 */
package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notification.NotificationImpl;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.app.notification.NotificationProvider;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.notification.NotificationSource;
import com.telvivel.welvirix.app.notification.NotificationVisibility;
import com.telvivel.welvirix.app.notification.SimpleNotificationButton;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ConnectionType;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * The base class for all notification sources of home appliances.
 */
public abstract class HomeApplianceNotifications<T extends HomeApplianceViewModel> implements NotificationProvider {

    private static final Logger log = LoggerFactory.getLogger(HomeApplianceNotifications.class);

    protected final ResourceHelper resourceHelper;
    protected final T viewModel;

    protected HomeApplianceNotifications(ResourceHelper resourceHelper, T viewModel) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
    }

    @Override
    public Observable<List<Notification>> getNotifications() {
        // The general connection streams come first and the subclass streams are appended to the
        // same list; combine then receives every stream, and mapNotNull removes the nulls that
        // hidden notifications emit.
        List<Observable<Notification>> notifications = getGeneralNotifications();
        notifications.addAll(getNotificationObservables());
        return Observables.combine(notifications, values -> CollectionUtils.mapNotNull(values, v -> v));
    }

    /**
     * A null emitted by any of these streams hides that notification, because getNotifications
     * drops nulls.
     */
    protected abstract List<Observable<Notification>> getNotificationObservables();

    /**
     * Visibility is always LOCAL whatever the severity, and the appliance type and identifier are
     * read from the view model on each call.
     */
    protected Notification createNotification(@NonNull String messageKey, String title, String message,
            NotificationSeverity notificationSeverity, @NonNull List<NotificationButton> buttons) {
        return NotificationImpl.createWithGeneratedKey(messageKey, NotificationSource.HOME_APPLIANCE, viewModel.getHomeApplianceType(),
                viewModel.getHomeApplianceIdentifier(), title, message, notificationSeverity,
                NotificationVisibility.LOCAL, buttons, resourceHelper, NotificationOrigin.APP);
    }

    /**
     * Used only by remoteControlInactive, so a subclass can override the wording of that
     * notification without repeating its condition.
     */
    protected String getRemoteControlInactiveTitle() {
        return resourceHelper.getString(R.string.hint_remote_control_inactive_title);
    }

    protected String getRemoteControlInactiveMessage() {
        return resourceHelper.getString(R.string.hint_remote_control_inactive);
    }

    /**
     * connectingCloud and connectingLocal combine the same two inputs but test different
     * connection types, so at most one of them is non-null at a time. For example, connecting over
     * LOCAL yields null here and a notification from connectingLocal.
     */
    private Observable<Notification> connectingCloud() {
        return Observable.combineLatest(viewModel.isConnecting(), viewModel.getHomeApplianceConnectionType(),
                (isConnecting, connectionType) -> isConnecting && connectionType == ConnectionType.CLOUD ? createNotification(
                        NotificationKeys.HOME_APPLIANCE_CONNECTING_CLOUD,
                        resourceHelper.getString(R.string.hint_appliances_connecting_cloud_title),
                        resourceHelper.getString(R.string.hint_appliances_connecting_cloud), NotificationSeverity.INFO,
                        CollectionUtils.listOf()) : null);
    }

    private Observable<Notification> connectingLocal() {
        return Observable.combineLatest(viewModel.isConnecting(), viewModel.getHomeApplianceConnectionType(),
                (isConnecting, connectionType) -> isConnecting && connectionType == ConnectionType.LOCAL ? createNotification(
                        NotificationKeys.HOME_APPLIANCE_CONNECTING_LOCAL,
                        resourceHelper.getString(R.string.hint_appliances_connecting_local_title),
                        resourceHelper.getString(R.string.hint_appliances_connecting_local), NotificationSeverity.INFO,
                        CollectionUtils.listOf()) : null);
    }

    /**
     * Depends only on isConnected and ignores the connecting state: each false emission builds an
     * INFO notification and each true emission hides it.
     */
    private Observable<Notification> notConnected() {
        return viewModel.isConnected().map(isConnected -> !isConnected ? createNotification(
                NotificationKeys.HOME_APPLIANCE_NOT_CONNECTED,
                resourceHelper.getString(R.string.hint_appliance_no_connection_title),
                resourceHelper.getString(R.string.hint_appliance_no_connection), NotificationSeverity.INFO,
                CollectionUtils.listOf())
                : null);
    }

    /**
     * A TRUE check result shows a CRITICAL notification; false or null yield null. The
     * single-property builders below use the same test.
     */
    protected Observable<Notification> operationStateError() {
        return viewModel.propertyHasValue("BSH.Common.Status.OperationState",
                "BSH.Common.EnumType.OperationState.Error").map(
                isError -> Boolean.TRUE == isError ? createNotification(NotificationKeys.HOME_APPLIANCE_OPERATION_STATE_ERROR,
                        resourceHelper.getString(R.string.hint_operationstate_error_title),
                        resourceHelper.getString(R.string.hint_operationstate_error), NotificationSeverity.CRITICAL,
                        CollectionUtils.listOf())
                        : null);
    }

    protected Observable<Notification> localControlActive() {
        // INFO notification shown while the appliance reports local control as active.
        return viewModel.propertyHasValue("BSH.Common.Status.LocalControlActive", Boolean.TRUE).map(
                controllActive -> Boolean.TRUE == controllActive ? createNotification(
                        NotificationKeys.HOME_APPLIANCE_LOCAL_CONTROL_ACTIVE,
                        resourceHelper.getString(R.string.hint_operationstate_localcontrolactive_title),
                        resourceHelper.getString(R.string.hint_operationstate_localcontrolactive),
                        NotificationSeverity.INFO, CollectionUtils.listOf())
                        : null);
    }

    protected Observable<Notification> customerServiceConnected() {
        // A TRUE check gives a WARNING with one button whose deep link sends the command with the
        // value "true". It uses the same title and label as customerServiceConnectionAllowed.
        return viewModel.propertyHasValue("BSH.Common.Status.CustomerServiceConnected", Boolean.TRUE).map(isConnected -> Boolean.TRUE == isConnected ? createNotification(
                NotificationKeys.HOME_APPLIANCE_CUSTOMER_SERVICE_CONNECTED,
                resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_title),
                resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_label),
                NotificationSeverity.WARNING,
                // Add button which invokes the command "BSH.Common.Command.DisconnectCustomerService"
                CollectionUtils.listOf(SimpleNotificationButton.create(
                        resourceHelper.getString(R.string.hint_customerserviceconnected_disconnect_button),
                        DeepLinks.executeCommandUri(viewModel.getHomeApplianceIdentifier(),
                                "BSH.Common.Command.DisconnectCustomerService", Boolean.toString(true)), null, 0)
                ))
                : null);
    }

    protected Observable<Notification> customerServiceConnectionAllowed() {
        return Observable.combineLatest(viewModel.propertyHasValue("BSH.Common.Status.CustomerServiceConnected", Boolean.TRUE),
                viewModel.propertyHasValue("BSH.Common.Status.CustomerServiceConnectionAllowed", Boolean.TRUE),
                (isConnected, isConnectionAllowed) -> {
                    // The button and notification are built on every emission, even when the
                    // result below discards them.
                    NotificationButton disallowCustomerServiceButton = SimpleNotificationButton.create(
                            resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_disallow_button),
                            // Add button which invokes the command "BSH.Common.Command.DisallowCustomerServiceConnection"
                            DeepLinks.executeCommandUri(viewModel.getHomeApplianceIdentifier(),
                                    "BSH.Common.Command.DisallowCustomerServiceConnection",
                                    Boolean.toString(true)), null, 0);
                    Notification notification = createNotification(
                            NotificationKeys.HOME_APPLIANCE_CUSTOMER_SERVICE_CONNECTION_ALLOWED,
                            resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_title),
                            resourceHelper.getString(R.string.hint_customerserviceconnectionallowed_label),
                            NotificationSeverity.WARNING, CollectionUtils.listOf(disallowCustomerServiceButton));
                    // Shows only when the connection is allowed and the service is not already
                    // connected, which leaves the connected case to customerServiceConnected.
                    // Allowed TRUE with connected false or null gives the notification. Connected
                    // TRUE, or allowed anything but TRUE, gives null.
                    return (isConnected != null ? isConnected || Boolean.TRUE != isConnectionAllowed
                            : Boolean.TRUE != isConnectionAllowed) ? null
                            : notification;
                });
    }

    protected Observable<Notification> remoteControlStartNotAllowed() {
        // The two checks go through Observables.all, and its emission is mapped as a single
        // Boolean: TRUE shows a WARNING notification and anything else hides it.
        return Observables.all(new Observable[]{
                // operation state has value 'inactive' or 'ready'
                viewModel.propertyHasValue("BSH.Common.Status.OperationState",
                        "BSH.Common.EnumType.OperationState.Ready", "BSH.Common.EnumType.OperationState.Inactive"),
                // remote start is not allowed
                viewModel.propertyHasValue("BSH.Common.Status.RemoteControlStartAllowed", Boolean.FALSE)}).map(
                controlStartNotAllowed -> Boolean.TRUE == controlStartNotAllowed ? createNotification(
                        NotificationKeys.HOME_APPLIANCE_REMOTE_START_NOT_ALLOWED,
                        resourceHelper.getString(R.string.hint_remote_control_start_not_allowed_title),
                        resourceHelper.getString(R.string.hint_remote_control_start_not_allowed),
                        NotificationSeverity.WARNING, CollectionUtils.listOf())
                        : null);
    }

    protected Observable<Notification> remoteControlInactive() {
        return Observable.combineLatest(
                // operation state has value 'inactive' or 'ready'
                viewModel.propertyHasValue("BSH.Common.Status.OperationState",
                        "BSH.Common.EnumType.OperationState.Ready", "BSH.Common.EnumType.OperationState.Inactive"),
                // remote start is allowed
                viewModel.propertyHasValue("BSH.Common.Status.RemoteControlStartAllowed", Boolean.TRUE),
                // remote control is not active
                viewModel.propertyHasValue("BSH.Common.Status.RemoteControlActive", Boolean.FALSE),
                (commandInactive, startAllowed, activeRemoteControl) -> {
                    // operation state is ready or inactive, remote start is allowed and remote control is not active
                    boolean inActive;
                    // commandInactive holds the operation-state check and activeRemoteControl
                    // holds the RemoteControlActive-is-FALSE check. When startAllowed is null, the
                    // start-allowed condition is skipped. For example, startAllowed null with the
                    // other two TRUE shows the notification, while startAllowed FALSE with the
                    // other two TRUE shows none.
                    if (startAllowed != null)
                        inActive = Boolean.TRUE.equals(startAllowed) && Boolean.TRUE.equals(activeRemoteControl) && Boolean.TRUE.equals(commandInactive);
                    else
                        inActive = Boolean.TRUE.equals(activeRemoteControl) && Boolean.TRUE.equals(commandInactive);

                    // inActive is a primitive, and autoboxing it yields Boolean.TRUE exactly when
                    // it is true, so this comparison is a plain truth test; the text comes from
                    // the overridable hooks.
                    return Boolean.TRUE == inActive ? createNotification(
                            NotificationKeys.HOME_APPLIANCE_REMOTE_CONTROL_INACTIVE, getRemoteControlInactiveTitle(),
                            getRemoteControlInactiveMessage(), NotificationSeverity.WARNING, CollectionUtils.listOf())
                            : null;
                });
    }

    protected Observable<Notification> keepDoorClosed() {
        // INFO notification shown for as long as the operation state is Run.
        return viewModel
                .propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Run")
                .map(isRun -> {
                    return Boolean.TRUE == isRun ? createNotification(
                            NotificationKeys.HOME_APPLIANCE_KEEP_DOOR_CLOSED,
                            resourceHelper.getString(R.string.hint_keep_door_closed_title),
                            resourceHelper.getString(R.string.hint_keep_door_closed),
                            NotificationSeverity.INFO, CollectionUtils.listOf()) : null;
                });
    }

    protected Observable<Notification> childLock() {
        // As in remoteControlStartNotAllowed, Observables.all combines the door-locked and
        // child-lock checks, and its result is mapped as one Boolean.
        return Observables.all(new Observable[]{
                // DoorState is locked
                viewModel.propertyHasValue("BSH.Common.Status.DoorState", "BSH.Common.EnumType.DoorState.Locked"),
                // child lock is enabled
                viewModel.propertyHasValue("BSH.Common.Setting.ChildLock", Boolean.TRUE)})
                .map(isChildLockActive -> {
                    return Boolean.TRUE == isChildLockActive ? createNotification(
                            NotificationKeys.HOME_APPLIANCE_CHILD_LOCK,
                            resourceHelper.getString(R.string.hint_child_lock_title),
                            resourceHelper.getString(R.string.hint_child_lock),
                            NotificationSeverity.INFO, CollectionUtils.listOf()) : null;
                });
    }

    /**
     * The caller supplies the title and message as string resource ids, but the notification key
     * is always HOME_APPLIANCE_CLOSE_DOOR, so subclasses can change only the wording.
     */
    protected Observable<Notification> closeDoor(@StringRes int titleKey, @StringRes int messageKey) {
        return viewModel
                // door is open
                .propertyHasValue("BSH.Common.Status.DoorState", "BSH.Common.EnumType.DoorState.Open")
                .map(isDoorOpen -> {
                    return Boolean.TRUE == isDoorOpen ? createNotification(
                            NotificationKeys.HOME_APPLIANCE_CLOSE_DOOR,
                            resourceHelper.getString(titleKey),
                            resourceHelper.getString(messageKey),
                            NotificationSeverity.INFO, CollectionUtils.listOf()) : null;
                });
    }

    /**
     * The caller picks the text and the severity; the notification is shown while the operation
     * state is Pause.
     */
    protected Observable<Notification> programPaused(@StringRes int titleKey, @StringRes int messageKey, NotificationSeverity severity) {
        return viewModel
                .propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Pause")
                .map(isPaused -> {
                    return Boolean.TRUE == isPaused ? createNotification(
                            NotificationKeys.HOME_APPLIANCE_PROGRAM_PAUSED,
                            resourceHelper.getString(titleKey),
                            resourceHelper.getString(messageKey),
                            severity, CollectionUtils.listOf()) : null;
                });
    }

    /**
     * Every subclass gets these three connection streams; getNotifications appends to this list,
     * so it must accept addAll.
     */
    private List<Observable<Notification>> getGeneralNotifications() {
        return CollectionUtils.listOf(connectingCloud(), connectingLocal(), notConnected());
    }
}
