/*
 * Exposes the notifications gathered from this source's subscribed providers, plus a view reduced
 * to globally scoped entries. getGlobalNotifications builds on getNotifications, so the providers
 * are only observed while one of these streams has a subscriber.
 */
package com.telvivel.welvirix.app.e.notifications;

import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationVisibility;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

import rx.Observable;

/**
 * A notification source that handles notifications which should be available throughout the
 * complete app.
 */
public class GlobalNotificationSource extends NotificationSourceBase implements NotificationSource {
    private GlobalNotificationSource(){
        super();
    }

    public static NotificationSource create(){
        return new GlobalNotificationSource();
    }

    @Override
    public Observable<List<Notification>> getGlobalNotifications() {
        // Keeps only GLOBAL-scope entries, then collapses duplicates. onBackpressureLatest drops
        // intermediate lists when a consumer lags, so only the newest list is delivered.
        return getNotifications().map(notifications -> mergeDuplicates(CollectionUtils.filter(notifications, notification -> notification.getScope() == NotificationVisibility.GLOBAL)))
        .onBackpressureLatest();
    }

    @Override
    public Observable<List<Notification>> getNotifications() {
        return notifications;
    }
}
