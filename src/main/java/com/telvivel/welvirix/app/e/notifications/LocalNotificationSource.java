/*
 * Builds the local notification list for one owner, device and item. Entries from a shared source
 * are narrowed to those whose source is the owner, whose context identifier equals the device id
 * and whose description equals the item key. They are combined with the lists from this instance's
 * own subscribed providers, reduced to LOCAL scope and deduplicated. A change on either input
 * produces a new combined list.
 */
package com.telvivel.welvirix.app.e.notifications;

import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationVisibility;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;

import java.util.List;

import rx.Observable;

/**
 * Notification source for a specific view model. It combines its own notifications with the
 * notifications of the global source that match its owner, context identifier and description,
 * and keeps the local ones.
 */
public class LocalNotificationSource extends NotificationSourceBase implements NotificationFeed {
    private final String itemKey;
    private final String deviceId;
    private final NotificationSource globalSource;
    private final com.telvivel.welvirix.app.notification.NotificationSource owner;

    private LocalNotificationSource(NotificationSource globalSource, com.telvivel.welvirix.app.notification.NotificationSource owner, String deviceId, String itemKey){
        this.globalSource = globalSource;
        this.owner = owner;
        this.deviceId = deviceId;
        this.itemKey = itemKey;
    }

    public static NotificationFeed create(NotificationSource globalSource, com.telvivel.welvirix.app.notification.NotificationSource owner, String deviceId, String itemKey){
        return new LocalNotificationSource(globalSource, owner, deviceId, itemKey);
    }

    @Override
    public Observable<List<Notification>> getLocalNotifications() {
        // combineLatest waits until both inputs have emitted once. The first argument is the
        // filtered shared list and the second is this instance's aggregated list; the shared
        // entries come first, so mergeDuplicates keeps their positions.
        return Observable.combineLatest(getOwnNotifications(), notifications, (own, global) -> {
            List<Notification> notifications = CollectionUtils.listOf();
            notifications.addAll(own);
            notifications.addAll(global);

            return mergeDuplicates(CollectionUtils.filter(notifications, n -> n.getScope() == NotificationVisibility.LOCAL));
        })
        .onBackpressureLatest();
    }

    private Observable<List<Notification>> getOwnNotifications(){
        if(globalSource != null) {
            return globalSource.getNotifications().map(notifications -> CollectionUtils.filter(notifications, notification -> {
                // Identity comparison: the notification's source must be the very owner object
                // passed to create.
                boolean isLocal = owner == notification.getSource();
                boolean isSameDevice = ObjectUtils.isEqual(deviceId, notification.getContextIdentifier());
                boolean isSameItem = ObjectUtils.isEqual(itemKey, notification.getDescription());

                return isLocal && isSameDevice && isSameItem;
            }));
        } else {
            // Without a shared source, one empty list is emitted, so combineLatest still fires on
            // every change of this instance's own list.
            return Observable.just(CollectionUtils.listOf());
        }
    }
}
