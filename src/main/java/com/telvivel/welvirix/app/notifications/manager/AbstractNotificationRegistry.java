/*
 * Merges the notification lists of all registered NotificationsSource listeners into one shared
 * stream that subclasses expose. The listener list sits in a property that is replaced, not
 * mutated, on each add or remove. While notifications has a subscriber, a switchMap resubscribes
 * to the listeners whenever that list changes, combines their latest lists, drops null entries and
 * pushes the result into a BehaviorSubject. The first subscriber starts this chain and the last
 * one to leave stops it.
 */
package com.telvivel.welvirix.app.notifications.manager;

import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public abstract class AbstractNotificationRegistry implements NotificationListenerRegistry {
    /**
     * Seeded with an empty list, so a new subscriber at once gets the last merged list, or an
     * empty one before any source has reported.
     */
    private final BehaviorSubject<List<AppNotification>> notificationSubject;
    protected final BaseProperty<List<NotificationsSource>> listeners;
    private final Object lock;
    /**
     * Package-visible so subclasses can build on it; subscribing and unsubscribing drive connect
     * and disconnect.
     */
    final Observable<List<AppNotification>> notifications;

    /**
     * Two notifications count as the same when key, source, context type and context identifier
     * are all equal; origin and scope play no part.
     */
    private static Boolean sameNotification(AppNotification a, AppNotification b) {
        boolean sameKey = ObjectUtils.isEqual(a.getKey(), b.getKey());
        boolean sameSource = ObjectUtils.isEqual(a.getSource(), b.getSource());
        boolean sameContextType = ObjectUtils.isEqual(a.getContextType(), b.getContextType());
        boolean sameContextIdentifier = ObjectUtils.isEqual(a.getContextIdentifier(), b.getContextIdentifier());
        return sameKey && sameSource && sameContextType && sameContextIdentifier;
    }

    /**
     * Keeps the first of each group of equal notifications in input order, except that a SERVER
     * notification takes the slot of an earlier equal APP one. For example, [A from app, B, A from
     * server] gives [A from server, B]. Each item is searched against the kept list, so cost grows
     * with the square of the size.
     */
    static List<AppNotification> distinctNotifications(List<AppNotification> list) {
        List<AppNotification> copy = CollectionUtils.listOf(new AppNotification[0]);
        for (AppNotification notification : list) {
            AppNotification original = CollectionUtils.find(copy, (other) -> {
                return sameNotification(notification, other);
            });
            if (original == null) {
                copy.add(notification);
                continue;
            }

            // a server notification replaces an equal one created by the app
            if (original.getOrigin() == NotificationOrigin.APP && notification.getOrigin() == NotificationOrigin.SERVER) {
                copy.set(copy.indexOf(original), notification);
            }
        }

        return copy;
    }

    private static List<AppNotification> flattenLists(Object[] results) {
        List<AppNotification> flatten = CollectionUtils.listOf(new AppNotification[0]);

        for (Object result : results) {
            // Results that are not lists are skipped.
            if (result instanceof List) {
                flatten.addAll((List) result);
            }
        }

        return CollectionUtils.filter(flatten, (notification) -> {
            return Objects.nonNull(notification);
        });
    }

    private Observable<List<AppNotification>> collectFromListeners(List<NotificationsSource> listeners) {
        List<Observable<List<AppNotification>>> mapped;
        synchronized(this.lock) {
            mapped = CollectionUtils.map(listeners, NotificationsSource::getNotifications);
        }

        return mergeSources(mapped);
    }

    @androidx.annotation.NonNull
    private Observable<List<AppNotification>> mergeSources(List<Observable<List<AppNotification>>> sources) {
        // combineLatest emits only after every source has emitted once, so a listener that has not
        // reported holds back the merged list; with no listeners an empty list is emitted so
        // subscribers are cleared.
        if (!sources.isEmpty()) {
            return Observable.combineLatest(sources, (results) -> {
                return flattenLists(results);
            });
        } else {
            return Observable.just(CollectionUtils.listOf(new AppNotification[0]));
        }
    }

    // releases the listener subscription when the last subscriber leaves
    private static void disconnect(AtomicInteger refCount, Subscription[] subscription) {
        // getAndDecrement returns the old count, so only the step from 1 to 0 unsubscribes.
        if (refCount.getAndDecrement() == 1) {
            Subscription current = subscription[0];
            if (current != null) {
                current.unsubscribe();
            }
        }

    }

    // subscribes to the listeners when the first subscriber arrives
    private void connect(AtomicInteger refCount, Subscription[] subscription) {
        // Only the step from 0 to 1 subscribes; switchMap drops the streams of the previous
        // listener list whenever the list is replaced.
        if (refCount.getAndIncrement() == 0) {
            subscription[0] = this.listeners.observe().switchMap((sources) -> {
                return this.collectFromListeners(sources);
            }).subscribe(this.notificationSubject::onNext);
        }

    }

    AbstractNotificationRegistry() {
        final AtomicInteger refCount = new AtomicInteger(0);
        // A one-slot array lets both lambdas share and replace the subscription, since captured
        // locals must stay effectively final.
        final Subscription[] subscription = new Subscription[1];
        this.notificationSubject = BehaviorSubject.create(CollectionUtils.listOf(new AppNotification[0]));
        this.listeners = ValueProperty.create(CollectionUtils.listOf(new NotificationsSource[0]));
        this.lock = new Object();
        this.notifications = this.notificationSubject.asObservable().doOnSubscribe(() -> {
            this.connect(refCount, subscription);
        }).doOnUnsubscribe(() -> {
            disconnect(refCount, subscription);
        });
    }

    @Override
    public void removeListener(NotificationsSource listener) {
        // The check without the lock skips locking when there is nothing to remove; it is repeated
        // under the lock because another thread may have changed the list in between.
        if (this.listeners.get().contains(listener)) {
            synchronized(this.lock) {
                List<NotificationsSource> list = this.listeners.get();
                if (!list.contains(listener)) {
                    return;
                }

                // Copying before setting leaves the list already handed to observers unchanged and
                // makes the property publish a new value.
                List<NotificationsSource> copy = CollectionUtils.copyList(list);
                copy.remove(listener);
                this.listeners.set(copy);
            }
        }

    }

    @Override
    public void addListener(NotificationsSource listener) {
        // Null listeners are ignored, and duplicates are turned away by the same double check as
        // in removeListener.
        if (!this.listeners.get().contains(listener) && listener != null) {
            synchronized(this.lock) {
                List<NotificationsSource> list = this.listeners.get();
                if (list.contains(listener)) {
                    return;
                }

                List<NotificationsSource> copy = CollectionUtils.copyList(list);
                copy.add(listener);
                this.listeners.set(copy);
            }
        }

    }
}
