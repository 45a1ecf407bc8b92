package com.telvivel.welvirix.app.notification;

import java.util.List;

import rx.Observable;

/**
 * Functional interface representing a notification source.
 *
 * A notification source provides a stream of {@linkplain Notification notifications}.
 */
public interface NotificationSource2 {

    /**
     * Each emission is a complete list of notifications from this source.
     */
    Observable<List<Notification>> getNotifications();

}
