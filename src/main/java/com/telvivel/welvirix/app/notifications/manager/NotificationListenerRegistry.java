/*
 * Lets callers register and unregister notification sources; removeListener accepts null.
 */
package com.telvivel.welvirix.app.notifications.manager;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.notifications.NotificationsSource;

public interface NotificationListenerRegistry {
    void removeListener(@Nullable NotificationsSource listener);

    void addListener(NotificationsSource listener);
}
