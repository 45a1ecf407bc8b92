/*
 * Aggregates the lists emitted by a changing set of notification providers into one replayed
 * stream. subscribe and unsubscribe replace the provider list with an edited copy. While at least
 * one consumer listens to notifications, each new provider list is turned by switchMap into a
 * combineLatest over all providers, and the concatenated output is pushed into a BehaviorSubject.
 * The subject starts with an empty list and keeps the last list, so a new consumer gets a value at
 * once, even after earlier consumers have left and the providers are no longer observed.
 */
package com.telvivel.welvirix.app.e.notifications;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.app.notification.NotificationProvider;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * The notification source base implementation handles concrete notification subscribers
 * and aggregates the notifications from these subscribers into a new single obersable.
 */
public abstract class NotificationSourceBase implements NotificationSubscriber{
    private final BehaviorSubject<List<Notification>> notificationsSubject = BehaviorSubject.create(CollectionUtils.listOf());
    protected final ObservableValue<List<NotificationProvider>> subscribers = BaseObservable.create(CollectionUtils.listOf());
    private final Object lock = new Object();
    final Observable<List<Notification>> notifications;

    NotificationSourceBase(){
        // Counts the consumers of notifications; the one-element array holds the upstream
        // subscription so both lambdas can reach it.
        final AtomicInteger subscriberCounter = new AtomicInteger(0);
        final Subscription[] subscription = new Subscription[1];
        final Object currentSubscriptionMonitor = new Object();

        // the subscribers are only observed while someone observes the notifications
        notifications = notificationsSubject.asObservable().doOnSubscribe(() -> {
            synchronized (currentSubscriptionMonitor){
                // Only the first consumer (count going from 0 to 1) starts observing the
                // providers; later consumers share that subscription.
                if(subscriberCounter.getAndIncrement() == 0){
                    Observable<List<Notification>> notificationsObservable = subscribers.observe()
                            .switchMap(s -> collectNotifications(s));

                    subscription[0] = notificationsObservable.subscribe(SubjectForwarder.of(notificationsSubject));
                }
            }
        })
        .doOnUnsubscribe(() -> {
            synchronized (currentSubscriptionMonitor){
                // The provider subscription is cancelled only when the count drops from 1 to 0,
                // and the monitor keeps this from interleaving with a concurrent first subscribe.
                if(subscriberCounter.getAndDecrement() == 1){
                    if(subscription[0] != null){
                        subscription[0].unsubscribe();
                    }
                }
            }
        });
    }

    /* NotificationSubscriber implementation */
    @Override
    public void subscribe(NotificationProvider source) {
        // The unlocked check is a quick skip for known or null providers, and the check is
        // repeated under the lock because another thread may have added the same provider in
        // between. A copy is edited and then set, so a list already handed to observers is not
        // changed in place, and the new list makes switchMap rebuild the combined stream.
        if(!subscribers.get().contains(source) && source != null){
            synchronized (lock) {
                List<NotificationProvider> subscribers = this.subscribers.get();

                if(!subscribers.contains(source)) {
                    subscribers = CollectionUtils.copyList(subscribers);
                    subscribers.add(source);
                    this.subscribers.set(subscribers);
                }
            }
        }
    }

    @Override
    public void unsubscribe(NotificationProvider source) {
        // Mirrors subscribe: a check before and after taking the lock, then removal on a copy.
        if(subscribers.get().contains(source)){
            synchronized (lock) {
                List<NotificationProvider> subscribers = this.subscribers.get();

                if(subscribers.contains(source)) {
                    subscribers = CollectionUtils.copyList(subscribers);
                    subscribers.remove(source);
                    this.subscribers.set(subscribers);
                }
            }
        }
    }
    /* NotificationSubscriber implementation end */

    private Observable<List<Notification>> collectNotifications(List<NotificationProvider> sources){
        List<Observable<List<Notification>>> notifications;
        synchronized (lock) {
            notifications = CollectionUtils.map(sources, NotificationProvider::getNotifications);
        }

        // combineLatest emits only after every provider has emitted at least once, then on each
        // change, concatenating the lists in provider order. With no providers, an empty list is
        // emitted so consumers are cleared.
        if(notifications.size() > 0){
            return Observable.combineLatest(notifications, all -> {
                List<Notification> merged = CollectionUtils.listOf();
                for (Object o : all) {
                    if (o instanceof List) {
                        merged.addAll((List<Notification>) o);
                    }
                }

                return merged;
            });
        }

        return Observable.just(CollectionUtils.listOf());
    }

    /**
     * Removes duplicate notifications; a server notification replaces an app notification.
     */
    static List<Notification> mergeDuplicates(List<Notification> n) {
        List<Notification> merged = CollectionUtils.listOf();
        for(Notification notification : n){
            // Two entries are duplicates when key, source, context identifier and description all
            // match. The first one keeps its position, and a later duplicate replaces it only when
            // the kept entry came from the app and the later one from the server; otherwise the
            // later one is dropped. Example with three matching entries: app, server, app gives
            // just the server entry; server, app gives the server entry.
            Notification duplicate = CollectionUtils.findFirst(merged, m -> ObjectUtils.isEqual(notification.getKey(), m.getKey()) &&
                    ObjectUtils.isEqual(notification.getSource(), m.getSource()) &&
                    ObjectUtils.isEqual(notification.getContextIdentifier(), m.getContextIdentifier()) &&
                    ObjectUtils.isEqual(notification.getDescription(), m.getDescription()));

            if(duplicate == null){
                merged.add(notification);
            }else{
                if(duplicate.getOrigin() == NotificationOrigin.APP && notification.getOrigin() == NotificationOrigin.SERVER){
                    merged.set(merged.indexOf(duplicate), notification);
                }
            }
        }

        return merged;
    }
}
