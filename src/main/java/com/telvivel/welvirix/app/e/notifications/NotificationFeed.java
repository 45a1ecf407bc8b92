package com.telvivel.welvirix.app.e.notifications;

import com.telvivel.welvirix.app.notification.Notification;

import java.util.List;

import rx.Observable;

/**
 * A notification source that only handles local notifications.
 */
public interface NotificationFeed extends NotificationSubscriber {

    /**
     * Returns the notification observable for local notifications.
     *
     * @return local notifications observable
     */
    Observable<List<Notification>> getLocalNotifications();
}
