/*
 * Produces the app's own notifications as one list stream by merging three reactive sources with a
 * locally held list. The sources watch the cloud connection state, the internet signal and how
 * often the internet drops; each emits a notification or null, and nulls are filtered out. The
 * local list is filled and emptied by EventBus handlers on a background thread, which then fire
 * notificationsSubject so subscribers recompute. notifications and unstableCount are shared
 * between those threads and the Rx streams and are guarded by lock; dispose unregisters from the
 * EventBus and drops the foreground subscriptions.
 */
package com.telvivel.welvirix.app.notification;

import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ForegroundTracker;
import com.telvivel.welvirix.app.params.KeyArg;
import com.telvivel.welvirix.app.params.ModelArg;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.ConnectionState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;

public class NotificationManager2 implements NotificationSource2
{
    public static final String PROXY_NOT_CONNECTED_ID = "Notification.Internal.Proxy.Not.Connected";
    public static final String NO_INTERNET_ID = "Notification.Internal.No.Internet.Connection";
    public static final String APPLIANCE_REMOVED_ID = "Notification.Internal.HomeAppliance.Removed";
    public static final String UNSTABLE_CONNECTION_ID = "Notification.Internal.Unstable.Connection";

    /**
     * Defaults: the unstable warning needs 5 counted drops, the counter decays by one every 20 s
     * (delayMillis), and the connection and internet notices wait 5 s (intervalMillis) before they
     * show.
     */
    private static final int DEFAULT_UNSTABLE_THRESHOLD = 5;
    private static final int DEFAULT_DELAY_MILLIS = 20 * 1000;
    private static final int DEFAULT_INTERVAL_MILLIS = 5 * 1000;

    private final ResourceHelper resources;
    private final CommunicationProxy proxy;
    private final EventBus eventBus;
    private final Signal<Boolean> internetSubject;
    private final List<Notification> notifications = CollectionUtils.listOf();
    private final Object lock = new Object();
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * False while the app is in the foreground and true after it moves to the background, set by
     * the subscriptions made in the constructor; the connection notice is only shown while it is
     * false.
     */
    private final ObservableValue<Boolean> persistentState = BaseObservable.create(false);
    private final Signal<List<Notification>> notificationsSubject = Signal.create();
    private final int unstableThreshold;
    private final int delayMillis;
    private final int intervalMillis;

    /**
     * Counted internet drops not yet decayed; changed under lock by the unstable stream and
     * compared with unstableThreshold.
     */
    private int unstableCount;

    public NotificationManager2(ResourceHelper resources,
                                CommunicationProxy proxy,
                                EventBus eventBus,
                                Signal<Boolean> internetSubject) {
        this(resources, proxy, eventBus, internetSubject,
                DEFAULT_UNSTABLE_THRESHOLD, DEFAULT_DELAY_MILLIS, DEFAULT_INTERVAL_MILLIS);
    }

    public NotificationManager2(ResourceHelper resources,
                                CommunicationProxy proxy,
                                EventBus eventBus,
                                Signal<Boolean> internetSubject,
                                int unstableThreshold,
                                int delayMillis,
                                int intervalMillis) {

        this.resources = resources;
        this.proxy = proxy;
        this.eventBus = eventBus;
        this.internetSubject = internetSubject;
        // Registering here makes the @Subscribe handlers receive events as soon as the object
        // exists; dispose undoes it.
        this.eventBus.register(this);
        this.unstableThreshold = unstableThreshold;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;

        this.subscriptions.bind(ForegroundTracker.foregroundSubject.toObservable(),
                __ -> this.persistentState.set(false));
        this.subscriptions.bind(ForegroundTracker.backgroundSubject.toObservable(),
                __ -> this.persistentState.set(true));
    }

    @Override
    public Observable<List<Notification>> getNotifications() {
        // combineLatest emits only after every input has emitted once, which is why each source
        // and the local stream start with a value.
        return Observable.combineLatest(
                Observable.combineLatest(createSources(),
                        values -> CollectionUtils.mapNotNull(Arrays.asList(values),
                                (Object item) -> (item instanceof Notification) ? (Notification)item : null)),
                notificationsSubject.toObservable().startWith(EventArgs.create(this, notifications)),
                (sourceNotifications, localNotifications) -> {
                    // The combiner ignores the list carried by the event and copies the live list
                    // under lock, with source notifications first and local ones after.
                    List<Notification> r = CollectionUtils.listOf();

                    r.addAll(sourceNotifications);
                    synchronized (this.lock) {
                        r.addAll(notifications);
                    }

                    return r;
                });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleApplianceDeletedNotificationEvent(ModelArg args) {
        HomeAppliance2 appliance = args.getModel();
        String notificationId = buildApplianceRemovedId(appliance);

        NotificationButton noticed = SimpleNotificationButton.create(
                this.resources.getString(R.string.notification_common_noticed_button), DeepLinks.dismissLocalUri(notificationId), null, 0);

        addNotification(NotificationImpl.create(
                notificationId,
                APPLIANCE_REMOVED_ID,
                NotificationSource.HOME_APPLIANCE,
                appliance.getFirmware(),
                appliance.getCategory(),
                this.resources.getString(R.string.appliance_synchronization_missing_title_label),
                this.resources.getFormattedString(R.string.appliance_synchronization_missing_description_label, appliance.getAlias()),
                NotificationSeverity.INFO,
                NotificationVisibility.GLOBAL,
                CollectionUtils.listOf(noticed),
                NotificationOrigin.APP));

        // Firing after the add lets getNotifications recompute; a duplicate add is skipped but
        // still fires.
        this.notificationsSubject.fire(this, notifications);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleDismissInternalNotificationEvent(KeyArg args) {
        // Searches a copy of the list, and removes the first notification whose identifier equals
        // the event key.
        removeNotification(CollectionUtils.findFirst(CollectionUtils.copyList(this.notifications), n -> n.getIdentifier().equals(args.getKey())));
        this.notificationsSubject.fire(this, notifications);
    }

    public static String buildApplianceRemovedId(HomeAppliance2 appliance) {
        // Concatenates without separators, e.g. firmware "F1" and category "Oven" give
        // "Notification.Internal.HomeAppliance.RemovedHOME_APPLIANCEF1Oven"; the enum prints as
        // its name.
        return String.format("%s%s%s%s", APPLIANCE_REMOVED_ID, NotificationSource.HOME_APPLIANCE, appliance.getFirmware(), appliance.getCategory());
    }

    public void dispose() {
        this.eventBus.unregister(this);
        this.subscriptions.unsubscribeAll();
    }

    public void resetUnstableCount() {
        // The counter is read again on the next offline transition or decay tick, so the warning
        // clears at that point rather than at once.
        this.unstableCount = 0;
    }

    public long getDelayMillis() {
        return this.delayMillis;
    }

    public long getIntervalMillis() {
        return this.intervalMillis;
    }

    public int getUnstableThreshold() {
        return this.unstableThreshold;
    }

    private List<Observable<Notification>> createSources() {
        return CollectionUtils.listOf(
               createPersistentNotification(),
               createInternetNotification(),
               createUnstableNotification());
    }

    private Observable<Notification> createConnectionNotification() {
        return this.proxy.hcaConnectionState().observe()
                .map(state -> {
                    Notification result = null;

                    // Only DISCONNECTED yields a notification; every other state maps to null,
                    // which clears it.
                    if (state == ConnectionState.DISCONNECTED) {
                        // Retry carries an internal execution link and order 0; OK has no link and
                        // order 1.
                        NotificationButton retry =  SimpleNotificationButton.create(
                                this.resources.getString(R.string.cloud_disconnected_notification_button_retry), DeepLinks.executeInternalUri("reconnecthca"), null,0);

                        NotificationButton ok =  SimpleNotificationButton.create(
                                this.resources.getString(R.string.cloud_disconnected_notification_button_ok), null, null,1);

                        result = NotificationImpl.create(
                                PROXY_NOT_CONNECTED_ID,
                                PROXY_NOT_CONNECTED_ID,
                                NotificationSource.OTHER,
                                null,
                                null,
                                this.resources.getString(R.string.cloud_disconnected_notification_title),
                                this.resources.getString(R.string.cloud_disconnected_notification_message),
                                NotificationSeverity.CRITICAL,
                                NotificationVisibility.GLOBAL,
                                CollectionUtils.listOf(retry,ok),
                                NotificationOrigin.APP);
                    }

                    return result;
                })
                .startWith((Notification)null);
    }

    private Observable<Notification> createPersistentNotification() {
        // switchOnNext drops the previous inner stream whenever the connection notice or the
        // foreground state changes, so a pending timer is cancelled.
        return Observable.switchOnNext(Observable.combineLatest(
                createConnectionNotification().distinctUntilChanged(),
                this.persistentState.observe(),
                (notification, isPersistent) -> {
                    Observable<Notification> result = Observable.just((Notification)null);

                    if (notification != null) {
                        // Shown only while the app is in the foreground and the proxy reports a
                        // persistent connection, read at combine time; the timer delays it by
                        // intervalMillis, so a disconnect that recovers within 5 s by default
                        // never shows.
                        if (Boolean.FALSE.equals(isPersistent) && Boolean.TRUE.equals(this.proxy.isPersistentHCAConnection())) {
                            result = Observable.combineLatest(Observable.just(notification),
                                    Observable.timer(getIntervalMillis(), TimeUnit.MILLISECONDS), (r, __) -> r);
                        }
                    }

                    return result;
                }));
    }

    private Observable<Notification> createInternetNotification() {
        // The seeded event carries a null value, which, like true, maps to no notification.
        return this.internetSubject.toObservable().startWith(EventArgs.create(this, null))
                .switchMap(args -> {
                    Observable<Notification> result = Observable.just((Notification)null);

                    // Only an explicit false shows the notice, after intervalMillis; switchMap
                    // cancels that timer if the signal changes first, e.g. back online after 2 s
                    // with the 5 s default.
                    if (Boolean.FALSE.equals(args.getValue())) {
                        result = Observable.combineLatest(Observable.just(NotificationImpl.create(
                                NO_INTERNET_ID,
                                NO_INTERNET_ID,
                                NotificationSource.OTHER,
                                null,
                                null,
                                this.resources.getString(R.string.error_1011_title),
                                this.resources.getString(R.string.error_1011_message),
                                NotificationSeverity.CRITICAL,
                                NotificationVisibility.GLOBAL,
                                CollectionUtils.listOf(),
                                NotificationOrigin.APP)),
                                Observable.timer(getIntervalMillis(), TimeUnit.MILLISECONDS), (r, __) -> r);
                    }

                    return result;
                })
                .startWith(Observable.just((Notification)null));
    }

    private Observable<Notification> createUnstableNotification() {
        // Only changes into the offline state increment the counter, so repeated false values need
        // an online value between them to count again.
        return this.internetSubject.toObservable()
                .map(args -> Boolean.FALSE.equals(args.getValue()))
                .distinctUntilChanged()
                .filter(offline -> offline)
                .map(__ -> {
                    synchronized (this.lock) {
                        return ++this.unstableCount;
                    }
                })
                .mergeWith(Observable.interval(getDelayMillis(), TimeUnit.MILLISECONDS)
                    .map(__ -> {
                        synchronized (this.lock) {
                            return (this.unstableCount > 0) ? --this.unstableCount : 0;
                        }
                    }))
                .map(count -> count >= getUnstableThreshold())
                .map(ok -> {
                    Notification result = null;

                    if (ok) {
                        NotificationButton button = SimpleNotificationButton.create(
                                this.resources.getString(R.string.notification_common_noticed_button), null, null,0);

                        result = NotificationImpl.create(
                                UNSTABLE_CONNECTION_ID,
                                UNSTABLE_CONNECTION_ID,
                                NotificationSource.OTHER,
                                null,
                                null,
                                this.resources.getString(R.string.notification_internal_unstable_connection_title),
                                this.resources.getString(R.string.notification_internal_unstable_connection_message),
                                NotificationSeverity.WARNING,
                                NotificationVisibility.GLOBAL,
                                CollectionUtils.listOf(button),
                                NotificationOrigin.APP);
                    }

                    return result;
                })
                .startWith((Notification)null)
                .distinctUntilChanged();
    }

    private void addNotification(Notification notification) {
        // The unlocked check is a shortcut; the check inside the lock decides, so an entry judged
        // equal by contains is not added twice.
        if(this.notifications.contains(notification)) {
            return;
        }

        synchronized (this.lock) {
            if (!this.notifications.contains(notification)) {
                this.notifications.add(notification);
            }
        }
    }

    private void removeNotification(Notification notification) {
        if(this.notifications.contains(notification)) {
            // This locks the same lock object as addNotification, so the two methods exclude
            // each other.
            synchronized (this.lock) {
                if (this.notifications.contains(notification)) {
                    this.notifications.remove(notification);
                }
            }
        }
    }
}
