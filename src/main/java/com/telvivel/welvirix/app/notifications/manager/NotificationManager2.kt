package com.telvivel.welvirix.app.notifications.manager

import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import org.jdeferred.Promise
import rx.Observable

/**
 * Notification Listener Interface that notifies the observers when there is any change in the
 * collection of notifications
 */
@RuntimeAnnotation
interface NotificationManager2 : NotificationListenerRegistry {
    /**
     * Nullable, like the other promise calls: NotificationManagerImpl returns null when no
     * NotificationRepository is registered, so callers must check before attaching callbacks.
     */
    fun startSync(): Promise<Unit, Error, Float>?

    fun deleteNotification(notificationId: String): Promise<Any, Error, Float>?

    fun deleteOlderThan(identifier: String, createdBefore: Long): Promise<Boolean, Error, Float>?

    fun observeUnread(): Observable<Boolean>

    fun getNotifications(): Observable<List<AppNotification>>
}
