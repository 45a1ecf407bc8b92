/*
 * Produces the app's list of internal notifications by combining three reactive sources with a
 * lock-guarded list of event-driven notifications. The persistent source turns proxy connection
 * states into a disconnect notification while the app is backgrounded. The internet source raises
 * a no-internet notification after a delay, and the retry source warns once the internet status
 * has flipped often enough. Appliance-removed notifications arrive as EventBus events, are stored
 * in the list and pushed through notificationsSubject, and dismiss events remove them by
 * identifier. The constructor registers with the EventBus and the foreground events, and shutdown
 * undoes both.
 */
package com.telvivel.welvirix.app.notifications;



import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ForegroundLifecycleObserver;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.event_bus.ApplianceDeletedEvent;
import com.telvivel.welvirix.app.event_bus.DismissInternalNotificationEvent;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.CommunicationProxy2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ConnectionState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.events.Event2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import app.bindings.android.ViewEnabledBinder;

public class NotificationService implements NotificationsSource {
    public static final String PROXY_NOT_CONNECTED = "Notification.Internal.Proxy.Not.Connected";
    public static final String NO_INTERNET_CONNECTION = "Notification.Internal.No.Internet.Connection";
    public static final String HOME_APPLIANCE_REMOVED = "Notification.Internal.HomeAppliance.Removed";
    public static final String UNSTABLE_CONNECTION = "Notification.Internal.Unstable.Connection";
    /**
     * RETRY_LIMIT is the failure count at which the unstable warning appears, and
     * DEBOUNCE_TIMEOUT_MS is the interval at which that count decays by one.
     */
    @VisibleForTesting
    public static final int RETRY_LIMIT = 5;
    @VisibleForTesting
    public static final int DEBOUNCE_TIMEOUT_MS = 20000;
    /**
     * DELAY_MS holds back the no-internet notification and the backgrounded disconnect
     * notification. SHORT_DELAY_MS defers the null emitted for CONNECTING.
     */
    @VisibleForTesting
    public static final int DELAY_MS = 5000;
    @VisibleForTesting
    public static final int SHORT_DELAY_MS = 500;
    private final EventBus eventBus;
    private final CommunicationProxy2 connectionManager;
    /**
     * Added to and removed from only under lock. failureCount is guarded separately by the
     * instance monitor of the synchronized counter methods.
     */
    private final List<AppNotification> notifications = CollectionUtils.listOf();
    private final Object lock = new Object();
    private final ViewEnabledBinder foregroundObserver = new LoggingBinder();
    /**
     * Starts false, so the app is treated as backgrounded until the first foreground event.
     */
    private final BaseProperty<Boolean> foregroundState = ValueProperty.create(false);
    private final app.events.EventBus<List<AppNotification>> notificationsSubject = app.events.EventBus.create();
    private final app.events.EventBus<Boolean> internetStatus;
    private final Scheduler scheduler;
    private final NotificationUriBuilder actionFactory;
    private int failureCount;
    private final ResourceHelper resources;

    public NotificationService(ResourceHelper resources, CommunicationProxy2 connectionManager, EventBus eventBus, app.events.EventBus<Boolean> internetStatus) {
        this(resources, connectionManager, eventBus, internetStatus, Schedulers.computation(), new NotificationActionUris());
    }

    public NotificationService(ResourceHelper resources, CommunicationProxy2 connectionManager, EventBus eventBus, app.events.EventBus<Boolean> internetStatus, Scheduler scheduler, @NonNull NotificationUriBuilder actionFactory) {
        this.resources = resources;
        this.connectionManager = connectionManager;
        this.eventBus = eventBus;
        this.internetStatus = internetStatus;
        eventBus.register(this);
        this.scheduler = scheduler;
        this.actionFactory = actionFactory;
        foregroundObserver.subscribeBinding(ForegroundLifecycleObserver.backgroundEvent.getObservable(), this::onBackgrounded);
        foregroundObserver.subscribeBinding(ForegroundLifecycleObserver.foregroundEvent.getObservable(), this::onForegrounded);
    }

    /**
     * DISCONNECTED builds a critical notification with a retry action ordered 0 and an OK action
     * ordered 1. CONNECTING emits null only after SHORT_DELAY_MS, so under the caller's switchMap
     * a quick move to another state replaces it. Any other state emits null at once, clearing the
     * notification.
     */
    private Observable<AppNotification> createConnectionNotification(ConnectionState connectionState) {
        AppNotification result = null;
        if (connectionState == ConnectionState.DISCONNECTED) {
            NotificationAction2 retry =
                    NotificationActionImpl.createAction(resources.getString(R.string.cloud_disconnected_notification_button_retry), actionFactory.executionUri("reconnecthca"), null, 0);
            NotificationAction2 ok =
                    NotificationActionImpl.createAction(resources.getString(R.string.cloud_disconnected_notification_button_ok), null, null, 1);
            result = NotificationImpl.createWithIdentifier(
                    PROXY_NOT_CONNECTED,
                    PROXY_NOT_CONNECTED,
                    NotificationSource.OTHER,
                    null,
                    null,
                    resources.getString(R.string.cloud_disconnected_notification_title),
                    resources.getString(R.string.cloud_disconnected_notification_message),
                    NotificationLevel.CRITICAL,
                    NotificationScope.GLOBAL,
                    CollectionUtils.listOf(retry, ok),
                    NotificationOrigin.APP,
                    null,
                    null);
            return Observable.just(result);
        } else if (connectionState == ConnectionState.CONNECTING) {
            return Observable.just(result).delay(SHORT_DELAY_MS, TimeUnit.MILLISECONDS, scheduler);
        }
        return Observable.just(result);
    }

    private static AppNotification asNotification(Object o) {
        return o instanceof AppNotification ? (AppNotification) o : null;
    }

    /**
     * Receives the latest value of every source. Nulls and anything that is not an AppNotification
     * are dropped, so [null, noInternet, null] becomes [noInternet].
     */
    private static List toNotifications(Object[] array) {
        return CollectionUtils.mapNonNull(Arrays.asList(array), NotificationService::asNotification);
    }

    /**
     * The event argument is not read. The stored list is copied under lock and appended after the
     * stream-derived notifications, giving a fresh list on each emission.
     */
    private List mergeNotifications(List list, Event2 event) {
        List merged = CollectionUtils.listOf();
        merged.addAll(list);
        synchronized (lock) {
            merged.addAll(notifications);
        }
        return merged;
    }

    /**
     * The argument is unused; the counter is bumped under the object's monitor and its new value
     * passed on.
     */
    private synchronized Integer incrementFailures(Boolean disconnected) {
        return ++failureCount;
    }

    /**
     * Floors at zero, so a decay tick with no recorded failures leaves 0.
     */
    private synchronized Integer decrementFailures(Long time) {
        if (failureCount > 0) {
            --failureCount;
        } else {
            failureCount = 0;
        }

        return failureCount;
    }

    private static Boolean isRetryLimitReached(Integer count) {
        return count >= RETRY_LIMIT;
    }

    private AppNotification createUnstableNotification(Boolean unstable) {
        if (unstable) {

            NotificationAction2 action =
                    NotificationActionImpl.createAction(resources.getString(R.string.notification_common_noticed_button), null, null, 0);
            return NotificationImpl.createWithIdentifier(
                    NotificationService.UNSTABLE_CONNECTION,
                    NotificationService.UNSTABLE_CONNECTION,
                    NotificationSource.OTHER,
                    null,
                    null,
                    resources.getString(R.string.notification_internal_unstable_connection_title),
                    resources.getString(R.string.notification_internal_unstable_connection_message),
                    NotificationLevel.WARNING,
                    NotificationScope.GLOBAL,
                    CollectionUtils.listOf(action),
                    NotificationOrigin.APP,
                    null,
                    null);
        }
        return null;
    }

    /**
     * Only an explicit Boolean.FALSE counts as disconnected; true, null or any other value counts
     * as connected.
     */
    private static Boolean isDisconnected(Event2 e) {
        return Boolean.FALSE.equals(e.getValue());
    }

    private static Boolean matchesIdentifier(DismissInternalNotificationEvent dismiss, AppNotification notif) {
        return notif.getIdentifier().equals(dismiss.getNotificationId());
    }

    private void onBackgrounded(Event2 e) {
        foregroundState.set(false);
    }

    private void onForegrounded(Event2 e) {
        foregroundState.set(true);
    }

    @Override
    public Observable<List<AppNotification>> getNotifications() {
        return Observable.combineLatest(
                Observable.combineLatest(getNotificationSources(), NotificationService::toNotifications),
                notificationsSubject.getObservable().startWith(Event2.of(this, notifications)),
                this::mergeNotifications
        );
    }

    /**
     * Both methods recheck membership inside the lock before changing the list. Membership uses
     * the stored notifications' equals, so an equal duplicate is never added twice.
     */
    private void removeNotification(AppNotification toRemove) {
        if (notifications.contains(toRemove)) {
            synchronized (lock) {
                if (notifications.contains(toRemove)) {
                    notifications.remove(toRemove);
                }
            }
        }
    }

    private void addNotification(AppNotification toAdd) {
        if (!notifications.contains(toAdd)) {
            synchronized (lock) {
                if (!notifications.contains(toAdd)) {
                    notifications.add(toAdd);
                }
            }
        }
    }

    private List<Observable<AppNotification>> getNotificationSources() {
        return CollectionUtils.listOf(createPersistentSource(), createInternetSource(), createRetrySource());
    }

    /**
     * Yields the same string NotificationImpl.create would build from key HOME_APPLIANCE_REMOVED,
     * source HOME_APPLIANCE, firmware as appliance id and category as appliance type. Each removed
     * appliance therefore gets its own identifier.
     */
    static public String buildRemovedNotificationKey(HomeAppliance2 deletedAppliance) {
        return String.format("%s%s%s%s", HOME_APPLIANCE_REMOVED, NotificationSource.HOME_APPLIANCE, deletedAppliance.getFirmware(), deletedAppliance.getCategory());
    }

    /**
     * combineLatest turns each pair of connection notification and foreground flag into a new
     * inner Observable, and switchOnNext follows only the newest. A pending delayed disconnect
     * notification is therefore dropped when either input changes first.
     */
    private Observable<AppNotification> createPersistentSource() {
        return Observable.switchOnNext(
                Observable.combineLatest(
                        createConnectionSource().distinctUntilChanged(),
                        foregroundState.observe(),
                        this::delayUnlessPersistent)
        );
    }

    /**
     * The seed event has a null value, which is not FALSE, so the source emits null immediately. A
     * FALSE value emits the no-internet notification after DELAY_MS, and switchMap cancels it if
     * the status changes before then.
     */
    private Observable<AppNotification> createInternetSource() {
        return internetStatus
                .getObservable()
                .startWith(Event2.of(this, null))
                .switchMap(this::createNoInternetNotification)
                .switchIfEmpty(Observable.just(null));
    }

    /**
     * Starts with null so the downstream combineLatest can emit before the first connection state
     * arrives.
     */
    private Observable<AppNotification> createConnectionSource() {
        return connectionManager.getConnectionState()
                .observe()
                .switchMap(this::createConnectionNotification)
                .startWith((AppNotification) null);
    }

    // Each change of the internet state raises the failure count, which decays periodically;
    // reaching the limit produces the unstable connection warning.
    private Observable<AppNotification> createRetrySource() {
       // Example with RETRY_LIMIT 5: statuses false, true, false, true, false between two decay
       // ticks push the count from 1 to 5 and emit the warning. The next 20000 ms tick lowers the
       // count to 4 and emits null. Only real changes of the disconnected flag are counted, and
       // consecutive equal results are suppressed at the end.
       return internetStatus.getObservable()
                .map(NotificationService::isDisconnected).distinctUntilChanged()
                .map(this::incrementFailures)
                .mergeWith(Observable.interval(DEBOUNCE_TIMEOUT_MS, TimeUnit.MILLISECONDS, scheduler)
                        .map(this::decrementFailures))
                .map(NotificationService::isRetryLimitReached)
                .map(this::createUnstableNotification)
                .startWith((AppNotification) null)
                .distinctUntilChanged();
    }

    /**
     * Emits the notification after DELAY_MS only when it is non-null, the app is backgrounded and
     * the connection manager reports TRUE for a persistent connection. Every other combination
     * emits null, so this source shows no disconnect notification in the foreground.
     */
    private Observable<AppNotification> delayUnlessPersistent(AppNotification notification, Boolean foregrounded) {
        return notification != null && Boolean.FALSE.equals(foregrounded) && Boolean.TRUE.equals(connectionManager.isPersistentHCAConnection())
        ? Observable.just(notification)
                .delay(DELAY_MS, TimeUnit.MILLISECONDS, scheduler) :
                Observable.just(null);
    }

    /**
     * The no-internet notification uses its key as a fixed identifier and carries no actions.
     */
    private Observable createNoInternetNotification(Event2 event) {
        return Boolean.FALSE.equals(event.getValue()) ?
                Observable.just(NotificationImpl.createWithIdentifier(
                        NO_INTERNET_CONNECTION,
                        NO_INTERNET_CONNECTION,
                        NotificationSource.OTHER,
                        null,
                        null,
                        resources.getString(R.string.error_1011_title),
                        resources.getString(R.string.error_1011_message),
                        NotificationLevel.CRITICAL,
                        NotificationScope.GLOBAL,
                        CollectionUtils.listOf(),
                        NotificationOrigin.APP,
                        null,
                        null))
                        .delay(DELAY_MS, TimeUnit.MILLISECONDS, scheduler) :
                Observable.just(null);
    }


    /**
     * Resets the counter without emitting; the retry source reflects the reset only on its next
     * status change or decay tick.
     */
    public void resetFailures() {
        failureCount = 0;
    }

    /**
     * Stops event delivery, since the constructor registered this instance with the EventBus and
     * with the foreground bindings.
     */
    public void shutdown() {
        eventBus.unregister(this);
        foregroundObserver.unbindAll();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleApplianceDeletedNotificationEvent(ApplianceDeletedEvent removedAppliance) {
        HomeAppliance2 deletedAppliance = removedAppliance.getAppliance();
        String relatedKey = buildRemovedNotificationKey(deletedAppliance);
        NotificationAction2 notificationAction =
                NotificationActionImpl.createAction(resources.getString(R.string.notification_common_noticed_button), actionFactory.notificationUri(relatedKey),null,0);
        addNotification(NotificationImpl.createWithIdentifier(
                relatedKey,
                HOME_APPLIANCE_REMOVED,
                NotificationSource.HOME_APPLIANCE, 
                deletedAppliance.getFirmware(),
                deletedAppliance.getCategory(),
                resources.getString(R.string.appliance_synchronization_missing_title_label),
                resources.getFormattedString(R.string.appliance_synchronization_missing_description_label, deletedAppliance.getAlias()),
                NotificationLevel.INFO,
                NotificationScope.GLOBAL,
                CollectionUtils.listOf(notificationAction),
                NotificationOrigin.APP,
                null,
                null));
        this.notificationsSubject.send(this, notifications);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleDismissInternalNotificationEvent(DismissInternalNotificationEvent dismiss) {
        removeNotification(
                CollectionUtils.find(
                        CollectionUtils.copyList(notifications),
                        notif -> matchesIdentifier(dismiss, notif))
        );
        this.notificationsSubject.send(this, notifications);
    }

}
