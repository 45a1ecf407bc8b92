/*
 * Supplies the app's current notifications as an observable stream of lists.
 */
package com.telvivel.welvirix.app.notifications;

import java.util.List;

import rx.Observable;

public interface NotificationsSource {
    Observable<List<AppNotification>> getNotifications();
}
