package com.telvivel.welvirix.app.e.notifications;

import com.telvivel.welvirix.app.notification.Notification;

import java.util.List;

import rx.Observable;

/**
 * Unified notification source for all kinds of notifications.
 */
public interface NotificationSource extends NotificationSubscriber{
    /**
     * Returns the notification observable for global notifications.
     *
     * @return global notifications observable
     */
    Observable<List<Notification>> getGlobalNotifications();

    /**
     * Returns the notification observable for all notifications.
     *
     * @return notification observable
     */
    Observable<List<Notification>> getNotifications();
}
