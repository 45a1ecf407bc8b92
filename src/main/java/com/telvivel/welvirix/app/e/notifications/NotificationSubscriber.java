/*
 * Contract for adding and removing notification providers; only unsubscribe declares that it
 * accepts null.
 */
package com.telvivel.welvirix.app.e.notifications;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.notification.NotificationProvider;

public interface NotificationSubscriber {
    void subscribe(NotificationProvider source);

    void unsubscribe(@Nullable NotificationProvider source);
}
