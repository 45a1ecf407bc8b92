/*
 * A listener registry that exposes all notifications and a view limited to global ones.
 */
package com.telvivel.welvirix.app.notifications.manager;

import com.telvivel.welvirix.app.notifications.AppNotification;

import java.util.List;

import rx.Observable;

public interface NotificationRepository extends NotificationListenerRegistry {

    Observable<List<AppNotification>> getGlobalNotifications();

    Observable<List<AppNotification>> getAllNotifications();

}
