/*
 * A listener registry that also exposes its merged notifications as a stream.
 */
package com.telvivel.welvirix.app.notifications.manager;

import com.telvivel.welvirix.app.notifications.AppNotification;

import java.util.List;

import rx.Observable;

public interface NotificationProvider extends NotificationListenerRegistry {

    Observable<List<AppNotification>> getNotifications();

}
